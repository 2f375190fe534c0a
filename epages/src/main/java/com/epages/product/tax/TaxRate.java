/*
 * Immutable row of a tax matrix: the rate for one tax class in one tax area; the rate is stored
 * boxed and returned as a Double.
 */
package com.epages.product.tax;

final class TaxRate {
    private final String area;
    private final int classId;
    private final Double rate;

    public TaxRate(String area, int classId, double rate) {
        this.area = area;
        this.classId = classId;
        this.rate = rate;
    }

    public String getArea() {
        return area;
    }

    public int getClassId() {
        return classId;
    }

    public Double getRate() {
        return rate;
    }
}
