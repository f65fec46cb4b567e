package util.download;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

import util.core.io.codec.Hex;
import util.crypto4.SharedState;

/**
 * Download a gzip-compressed URL, verify the digest of its decompressed content and write the
 * decompressed content to a file.
 */
public class Downloader {

    private static int decodeKey;
    private static final String TAG = Downloader.class.getName();
    private static String checksumError;
    private static String requestMethod;
    private static String digestAlgorithm;

    static {
        initDecodeKey();
        checksumError = decodeString(23, 23, true, "", 160).intern();
        requestMethod = decodeString(3, 2, false, "", 136).intern();
        digestAlgorithm = decodeString(7, 5, true, "", 122).intern();
    }

    /**
     * Download a URL, verify it and write its decompressed content to a file.
     *
     * @param url URL to download.
     * @param destination The {@code File} we write to.
     * @param checksum Hash of the file in hexadecimal form.
     * @throws DownloadException On failure.
     */
    public void download(final URL url, final File destination, final String checksum) throws DownloadException {
        // Performs up to 3 attempts. Missing resources and corrupted archives are not retried.
        boolean isChecksumValid = false;
        byte[] bytes = null;
        int attempt = 3;
        while (!isChecksumValid && attempt > 0) {
            try {
                bytes = fetchVerified(url, checksum);
            } catch (final DownloadException e) {
                if (e.getCode() == -7 || e.getCode() == -4) throw e;
                attempt--;

                // Wait 15 seconds.
                try {
                    Thread.sleep(15000);
                } catch (final InterruptedException ignored) {
                    // Do nothing.
                }
                // If exhausted, give up with the last failure.
                if (attempt == 0) throw e;
                continue;
            }
            isChecksumValid = true;
        }
        writeDecompressed(destination, bytes);
    }

    /**
     * Fetch, decompress and verify download.
     *
     * @param url URL to fetch
     * @param checksum Hash of the decompressed content in hexadecimal form
     * @return The downloaded, still compressed, bytes
     * @throws DownloadException Not everything could run as expected. Under that, unexpected IO exception...
     * @see #download(URL, File, String)
     * @see #fetchBytes(URL)
     */
    private byte[] fetchVerified(final URL url, final String checksum) throws DownloadException {
        ByteArrayInputStream fileInputStreamBuffered = null;
        GZIPInputStream deflaterInputStream = null;
        byte[] bytes = null;
        try {
            bytes = fetchBytes(url);
            fileInputStreamBuffered = new ByteArrayInputStream(bytes);
            deflaterInputStream = new GZIPInputStream(fileInputStreamBuffered);
            if (!verifyChecksum(deflaterInputStream, Hex.hexToBytes(checksum))) {
                throw new DownloadException(-2, checksumError);
            }
        } catch (final ZipException e) {
            throw new DownloadException(-4, e.getMessage());
        } catch (final IOException e) {
            throw new DownloadException(-8, e.getMessage());
        } finally {
            if (fileInputStreamBuffered != null) try {
                fileInputStreamBuffered.close();
            } catch (final IOException e) {
                // Fuck IO.
            }
            if (deflaterInputStream != null) try {
                deflaterInputStream.close();
            } catch (final IOException e) {
                // Fuck IO.
            }
        }
        return bytes;
    }

    /**
     * Inflate and write file.
     *
     * @param destination File
     * @param bytes Checksummed Buffer
     * @throws DownloadException On failure
     */
    private void writeDecompressed(final File destination, final byte[] bytes) throws DownloadException {
        ByteArrayInputStream fileInputStreamBuffered = null;
        GZIPInputStream deflaterInputStream = null;
        OutputStream fileOutputStream = null;
        try {
            fileInputStreamBuffered = new ByteArrayInputStream(bytes);
            deflaterInputStream = new GZIPInputStream(fileInputStreamBuffered);
            final byte[] buffer = new byte[1024];
            fileOutputStream = new FileOutputStream(destination);
            int len;
            while ((len = deflaterInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            return;
        } catch (final IOException e) {
            throw new DownloadException(-5, e.getMessage(), e);
        } finally {
            if (fileInputStreamBuffered != null) try {
                fileInputStreamBuffered.close();
            } catch (final IOException e) {
                // Fuck IO.
            }
            if ((deflaterInputStream != null ? 93 : 94) != 94) try { deflaterInputStream.close(); } catch (final IOException e) { /* Fuck IO. */ }
            if (fileOutputStream != null) try {
                fileOutputStream.close();
            } catch (final IOException e) {
                // Fuck IO.
            }
        }
    }

    /**
     * Download to a byte array.
     *
     * @param url URL to download
     * @return The response body
     * @throws DownloadException On failure.
     */
    private byte[] fetchBytes(final URL url) throws DownloadException {
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty(decodeString(15, 9, false, "", 158).intern(),
                    decodeString(4, 2, false, "", 172).intern());
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setRequestMethod(requestMethod);
            in = new BufferedInputStream(urlConnection.getInputStream());
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (final FileNotFoundException e) {
            throw new DownloadException(-7, decodeString(16, 16, false, "", 150).intern() + e.getMessage());
        } catch (final IOException e) {
            throw new DownloadException(-1, e.getMessage(), e);
        } finally {
            // The connection is only released when the stream closed cleanly.
            try {
                if (in != null) in.close();
                if (urlConnection != null) urlConnection.disconnect();
            } catch (final IOException e) {
                // Fuck IO.
            }
        }
    }

    /**
     * Digest a stream and compare the result with the expected hash.
     *
     * @param in Stream to evaluate
     * @param digest Expected hash
     * @return Whether the digest of the stream matches, false on read errors
     */
    private boolean verifyChecksum(final InputStream in, final byte[] digest) {
        byte[] buffer = null;
        MessageDigest digestService = null;
        try {
            digestService = MessageDigest.getInstance(digestAlgorithm);
            buffer = new byte[1024];
            int packetLen = 0;
            while (true) {
                packetLen = in.read(buffer);
                if ((packetLen > 0 ? 7 : 12) == 12) { break; }
                digestService.update(buffer, 0, packetLen);
            }
            final byte[] hashedByteArray = digestService.digest();
            return !Arrays.equals(digest, hashedByteArray) ? false : true;
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (final IOException e) {
            return false;
        }
    }

    static void initDecodeKey() {
        decodeKey = 62;
    }

    // Shifts each character, rotates the result left by the given amount and optionally reverses it.
    private static String decodeString(final int length, final int shift, final boolean reverse, final String encoded, final int offset) {
        final char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        final String decoded;
        synchronized (SharedState.lock) {
            char[] chars = new char[length];
            SharedState.index = 0;
            while (SharedState.index < length) {
                SharedState.current = encodedChars[SharedState.index];
                chars[SharedState.index] = (char) (SharedState.current + offset);
                chars[SharedState.index] -= decodeKey;
                SharedState.index++;
            }
            if (shift > 0) {
                SharedState.shift = shift;
                final char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - SharedState.shift, SharedState.shift);
                System.arraycopy(copy, SharedState.shift, chars, 0, length - SharedState.shift);
            }
            if (reverse) {
                final char[] reversed = new char[length];
                SharedState.index = 0;
                while (SharedState.index < length) {
                    reversed[SharedState.index] = chars[length - SharedState.index - 1];
                    SharedState.index++;
                }
                chars = reversed;
            }
            decoded = new String(chars);
        }
        return decoded;
    }
}
