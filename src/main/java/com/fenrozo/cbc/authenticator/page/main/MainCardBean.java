/*
 * Declares an empty class with no fields or methods.
 */
package com.fenrozo.cbc.authenticator.page.main;

public class MainCardBean {

}
