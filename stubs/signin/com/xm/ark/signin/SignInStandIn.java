package com.xm.ark.signin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in services the app hands off to: WeChat and Alipay authorisation (their apps)
 * and the account server's device login. None of them exists on this host. Accounts come only from the
 * run (setAccount); signing in to a service that has none is refused, as a phone without that app would.
 */
public final class SignInStandIn {
    public static final String WX = "wx";
    public static final String ALI = "ali";
    public static final String DEVICE = "device";

    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> SIGNED_IN = new ConcurrentHashMap<>();

    private SignInStandIn() {
    }

    /** Puts an account of the service on this device (null takes it away and signs it out). */
    public static void setAccount(String service, String userId) {
        SIGNED_IN.remove(service);
        if (userId == null) {
            ACCOUNTS.remove(service);
        } else {
            ACCOUNTS.put(service, userId);
        }
    }

    /** Signs in to the service: the user id of its account, or null when refused. */
    public static String signIn(String service) {
        String userId = ACCOUNTS.get(service);
        if (userId != null) {
            SIGNED_IN.put(service, userId);
        }
        return userId;
    }

    /** The user id signed in to the service, or null. */
    public static String signedInUser(String service) {
        return SIGNED_IN.get(service);
    }
}
