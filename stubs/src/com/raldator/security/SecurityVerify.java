// Stand-in for the licence check (a licence server can't be had): it always refuses, so every
// module shows its security notice. No key passes it.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String secret) {
        return false;
    }
}
