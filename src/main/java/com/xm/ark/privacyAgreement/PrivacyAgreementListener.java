package com.xm.ark.privacyAgreement;

/**
 * 隐私协议结果的接收方
 */
public interface PrivacyAgreementListener {
}
