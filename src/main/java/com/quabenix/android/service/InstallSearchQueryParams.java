package com.quabenix.android.service;

/**
 * Wrapper object class for POST and GET query parameters
 *
 */
public class InstallSearchQueryParams extends QueryParams {
} // end of class InstallSearchQueryParams
