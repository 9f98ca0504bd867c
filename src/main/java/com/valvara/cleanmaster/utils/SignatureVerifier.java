/*
 * Builds a colon-separated hex fingerprint of the first signing certificate of the running package
 * and compares it with an expected string. The constructor computes the fingerprint once and keeps
 * it in a field; verify compares trimmed copies of the two strings. showTamperDialog shows a
 * dialog that cannot be dismissed and whose button ends the process.
 */
package com.valvara.cleanmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.valvara.cleanmaster.StringDecryptor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerifier {
    private final static String logTag = StringDecryptor.decrypt("");

    private Context context;

    private String signature = null;

    private String expectedSignature = null;

    public SignatureVerifier(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        // The fingerprint is computed as soon as the object is constructed, so verify only
        // compares strings and does not query PackageManager again.
        this.signature = computeSignature();
    }

    /**
     * Reads the package's signatures, parses the first one into an X509Certificate with a
     * CertificateFactory whose type is a decrypted string, then digests the encoded certificate
     * with an algorithm also named by a decrypted string and formats the digest as hex. If the
     * digest step throws NoSuchAlgorithmException or CertificateEncodingException, the method
     * returns null.
     */
    public String computeSignature() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String result = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature sign = packageInfo.signatures[0];
        byte[] signBytes = sign.toByteArray();
        InputStream is = new ByteArrayInputStream(signBytes);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate cert = null;
        try {
            cert = (X509Certificate) cf.generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            result = toHexString(msgDigest.digest(cert.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each byte becomes two uppercase hex characters, with a colon between bytes and none at the
     * end. Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff", which is cut
     * to the last two characters, "ff", and then "FF". A one-character result such as "a" for 10
     * gets a decrypted prefix. Three bytes give 8 characters, in the pattern XX:XX:XX.
     */
    private String toHexString(byte[] block) {
        int len = block.length * 2;
        StringBuilder buf = new StringBuilder(len);

        for (int i = 0; i < block.length; ++i) {
            String hexString = Integer.toHexString(block[i]);
            int hexLen = hexString.length();
            if (hexLen == 1) {
                hexString = StringDecryptor.decrypt("") + hexString;
            }
            if (hexLen > 2) {
                hexString = hexString.substring(hexLen - 2, hexLen);
            }
            buf.append(hexString.toUpperCase());
            if (i < (block.length - 1)) {
                buf.append(':');
            }
        }
        return buf.toString();
    }

    /**
     * 比较当前签名与期望签名是否一致
     *
     * @return true一致 false不一致
     */
    public boolean verify() {
        // When no expected value was given, the method logs an error and returns false. Otherwise
        // both values are trimmed and compared exactly, so the case of the letters must match.
        if (this.expectedSignature != null) {
            signature = signature.trim();
            expectedSignature = expectedSignature.trim();
            if (signature.equals(expectedSignature)) {
                return true;
            }
        } else {
            Log.e(logTag, StringDecryptor.decrypt(""));
        }
        return false;
    }


    /**
     * The dialog cannot be cancelled, so its positive button is the only way to close it, and that
     * button calls System.exit(0).
     */
    public void showTamperDialog() {
        new AlertDialog.Builder(context)
                .setTitle(StringDecryptor.decrypt(""))
                .setMessage(StringDecryptor.decrypt(""))
                .setCancelable(false)
                .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).show();
    }
}
