/*
 * Serializable holder of four independent strings, filled either by the four-argument constructor
 * or by the no-argument constructor plus setters. No serialVersionUID is declared, so the JVM
 * computes one from the class shape, and changing the fields changes that value.
 */
package app.api.response;

import java.io.Serializable;

public class StringQuad implements Serializable {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;

    /**
     * Leaves all four values null until the setters are called.
     */
    public StringQuad() {
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    /**
     * Arguments are stored in order, first to fourth. For example, new StringQuad("a", "b", "c",
     * "d").getThirdValue() returns "c".
     */
    public StringQuad(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }
}
