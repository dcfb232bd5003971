/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.brilevik.zng.http.response;

public class RegisterBean {
}
