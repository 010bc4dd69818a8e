/*
 * Groups area figures into income, education and demographic sections, each a nested static class
 * with public float fields. Every figure is a primitive float, so an unset figure reads 0, while a
 * missing section is a null field.
 */
package com.quabenix.android.service.client;

public class CensusInfo {

    public IncomeInfo income;
    public EducationInfo education;
    public DemographicInfo demographics;

    public static class IncomeInfo {
        public float average;
        public float lessThan10KPct;
        public float _10KTo50KPct;
        public float _50KTo200KPct;
        public float _200KPlusPct;
    }

    public static class EducationInfo {
        public float highschoolPct;
        public float associatePct;
        public float bachelorsPct;
        public float GradPct;
    }

    public static class DemographicInfo {
        public float malePct;
        public float femailPct;
        public float familyPct;
    }
}
