// Stands in for AMap's AMapException (com.amap.api.maps): a failure of a map call.
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
