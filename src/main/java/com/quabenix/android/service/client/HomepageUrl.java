package com.quabenix.android.service.client;

/**
 * Placeholder for the homepage entry of Extra. Nothing reads its content.
 */
public class HomepageUrl {
}
