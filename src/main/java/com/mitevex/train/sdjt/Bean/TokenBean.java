package com.mitevex.train.sdjt.Bean;

/**
 * The logged-in user's JSON (StorageModule's user_json, kept as the token); only accountId is read.
 */
public class TokenBean {
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
