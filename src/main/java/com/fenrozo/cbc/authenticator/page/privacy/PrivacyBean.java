/*
 * Holds the title and HTML content returned by the privacy request.
 */
package com.fenrozo.cbc.authenticator.page.privacy;

public class PrivacyBean {
    public String title;
    public String content;
}
