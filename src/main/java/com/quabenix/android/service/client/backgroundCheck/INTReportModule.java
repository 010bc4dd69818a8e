/*
 * Base for report modules, holding module metadata behind a read-only getter.
 */
package com.quabenix.android.service.client.backgroundCheck;

public class INTReportModule {
    private INTModuleMetadata metadata;

    public INTModuleMetadata getMetadata() {
        return metadata;
    }
}
