/*
 * Holds a mutable error code and message, set through either constructor or the setters. @Keep on
 * the class and its members keeps them from being removed or renamed when the code is shrunk.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecryptor;

@Keep
public class ErrorInfo {

    @Keep
    private int code;
    @Keep
    private String message;

    @Keep
    public int getCode() {
        return code;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // After the message it adds a single quote and a closing brace to the decrypted prefix
        // strings.
        return StringDecryptor.decrypt("") + code +
                StringDecryptor.decrypt("") + message + '\'' +
                '}';
    }

    public ErrorInfo(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public ErrorInfo() {
    }
}
