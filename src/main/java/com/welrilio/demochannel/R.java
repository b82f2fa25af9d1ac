package com.welrilio.demochannel;

public final class R {
    public static final class string {
        public static int app_name = 2130837513;

        private string() {
        }
    }

    private R() {
    }

}
