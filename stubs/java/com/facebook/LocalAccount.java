/*
 * Part of the plain stand-in for the Facebook SDK (sign-in is an outside service and is not
 * rebuilt): the account that signing in gives. It is read from a properties file with the keys id,
 * email, first_name, last_name, birthday (MM/dd/yyyy) and gender: the file named by the system
 * property "facebook.account.file", else stubs/facebook-account.properties under the working
 * directory. No file, or a file without an id, means no account is set.
 */
package com.facebook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LocalAccount {

    public static final String FILE_PROPERTY = "facebook.account.file";
    private static final String DEFAULT_FILE = "stubs/facebook-account.properties";

    private LocalAccount() {
    }

    /** The account's fields, or null when no account is set. */
    public static Properties load() throws IOException {
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        if (!file.isFile()) {
            return null;
        }
        Properties account = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            account.load(in);
        } finally {
            in.close();
        }
        String id = account.getProperty("id");
        return id == null || id.trim().isEmpty() ? null : account;
    }
}
