/*
 * Parsed searchAccounts reply, shaped as data holding a list of accounts. Each Account keeps every
 * field as a string, isFree and svcEndDate included, so callers convert them themselves.
 */
package net.garmenix.lazycoder.seoulvpn.model;

import java.util.List;

public class LoginResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Account> accounts;

        public List<Account> getAccounts() {
            return accounts;
        }
    }

    public static class Account {
        private String email;
        private String password;
        private String isFree;
        private String svcEndDate;

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getSvcEndDate() {
            return svcEndDate;
        }
    }
}
