/*
 * Stores each saved account as its own file in an SDKDATA folder on external storage, and hands
 * loading of all accounts to a background AccountLoadTask. saveAccountToFile turns the account
 * into a name=…&pass=…&phone=…&token=…&uid=… string, encrypts it to hex with AESUtils, and writes
 * it to a file named by SignUtils.sign of the account name. delAccounts removes that same file.
 * readFileContent and strToBean are the package-visible reverse steps: reading a file's text, and
 * parsing decrypted text into an Account.
 */
package com.ralvinex.utils;

import android.os.Environment;

import com.ralvinex.bean.Account;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AccountFileUtils {

    private static final String PATH = "SDKDATA";

    private static String beanToStr(final Account account) {
        // Fields are joined without escaping. strToBean splits on & and keeps everything after the
        // first =, so a value containing & is cut short there.
        return "name=" + account.getName() + "&pass=" + account.getPass() + "&phone=" + account.getPhone() + "&token=" + account.getToken()
                + "&uid=" + account.getUid();
    }

    private static File buildFile(final String accountName) {
        // A given account name always maps to the same file name. A new save therefore replaces
        // the old file, and delAccounts can find it by the name alone.
        return new File(getPath() + File.separator + SignUtils.sign(accountName));
    }

    public static void delAccounts(String accountName) {
        File file = buildFile(accountName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void getAccounts(AccountsCallback callback) {
        new AccountLoadTask().execute(new AccountLoadArgs(callback));
    }

    final static String getPath() {
        return getSdcardPath() + File.separator + PATH;
    }

    private static String getSdcardPath() {
        // Falls back to the fixed "/sdcard/" path when external storage is not mounted.
        String result = "/sdcard/";
        if (hasSDCard()) {
            result = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return result;
    }

    /**
     * 讀取文件內容
     *
     * @param file
     */
    static String readFileContent(final File file) {
        StringBuilder result = new StringBuilder();
        // A missing file yields an empty string. Every line read, including the last, gets a
        // trailing newline.
        if (file.exists()) {
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line + "\n");
                }
                bufferedReader.close();
                fileReader.close();
            } catch (IOException e) {
            }
        }
        return result.toString();
    }

    private static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.endsWith(Environment.getExternalStorageState());
    }

    public static void saveAccountToFile(Account account) {
        File file = new File(getPath());
        if (!file.exists()) {
            // mkdir creates only the last folder, so the storage root must already exist. A plain
            // file that has the folder's name is deleted first so the folder can be made.
            file.mkdir();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdir();
        }
        write(AESUtils.encrypt(beanToStr(account)), buildFile(account.getName()));
    }

    static Account strToBean(final String text) {
        Account result = null;
        try {
            // hasData turns true only for a non-empty name part, so text without a name yields
            // null. Missing fields stay empty strings, and unknown parts are ignored. For example,
            // "name=a&uid=7" gives an Account with name "a", uid "7" and the rest empty.
            boolean hasData = false;
            String accountUid = "", accountName = "", accountPhone = "", accountPass = "", accountToken = "";
            String[] states = text.split("&");
            for (int i = 0; i < states.length; i++) {
                String part = states[i];
                if (part.startsWith("name=")) {
                    accountName = part.substring(part.indexOf("=") + 1);
                    if (accountName.length() > 0) {
                        hasData = true;
                    }
                } else if (part.startsWith("pass=")) {
                    accountPass = part.substring(part.indexOf("=") + 1);
                } else if (part.startsWith("phone=")) {
                    accountPhone = part.substring(part.indexOf("=") + 1);
                } else if (part.startsWith("token=")) {
                    accountToken = part.substring(part.indexOf("=") + 1);
                } else if (part.startsWith("uid=")) {
                    accountUid = part.substring(part.indexOf("=") + 1);
                }
            }
            if (hasData) {
                // The constructor takes uid, phone, pass, token, name, which is not the order used
                // in the text.
                result = new Account(accountUid, accountPhone, accountPass, accountToken, accountName);
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static void write(String text, File file) {
        // Nothing is written for null or empty text, such as the empty string encrypt returns when
        // the cipher fails. In that case any older file stays in place.
        if (text != null && !text.isEmpty()) {
            if (file.exists()) {
                file.delete();
            }
            // Try-with-resources closes the writer even when write throws.
            try (FileWriter fileWriter = new FileWriter(file)) {
                fileWriter.write(text);
            } catch (FileNotFoundException e) {
            } catch (IOException e1) {
            }
        }
    }
}
