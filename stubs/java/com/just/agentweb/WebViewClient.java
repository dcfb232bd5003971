/*
 * Stand-in for AgentWeb (com.just.agentweb), written from this project's callers: the page
 * client handed to AgentWeb; it is android.webkit.WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
