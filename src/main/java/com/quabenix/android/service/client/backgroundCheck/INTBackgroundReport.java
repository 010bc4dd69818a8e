/*
 * Groups the sections of one background report: marriage and divorce, marriage prediction, civil
 * records and criminal records. Each getter returns its module as stored, or null when the report
 * had no such section.
 */
package com.quabenix.android.service.client.backgroundCheck;

public class INTBackgroundReport {
    private INTMarriageDivorcesModule marriageDivorcesModule;
    private INTMarriagePredictionModule marriagePredictionModule;
    private INTCivilRecordsModule singleStateCivilRecordsModule;
    private INTSingleStateCriminalRecordsModule singleStateCriminalRecordsModule;

    public INTMarriageDivorcesModule getMarriageDivorcesModule() {
        return marriageDivorcesModule;
    }

    public INTMarriagePredictionModule getMarriagePredictionModule() {
        return marriagePredictionModule;
    }

    /**
     * The getter name drops the singleState prefix of its field. Renaming the field changes any
     * mapping that matches by field name.
     */
    public INTCivilRecordsModule getCivilRecordsModule() {
        return singleStateCivilRecordsModule;
    }

    public INTSingleStateCriminalRecordsModule getSingleStateCriminalRecordsModule() {
        return singleStateCriminalRecordsModule;
    }
}
