// Stands in for AMap's GeocodeResult (com.amap.api.services.geocoder): a forward geocode answer.
// The app asks for none, so the stand-in never makes one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
