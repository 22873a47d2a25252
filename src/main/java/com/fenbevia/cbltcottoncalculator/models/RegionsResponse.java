package com.fenbevia.cbltcottoncalculator.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the server's answer to calculatorStatelist: status "1" with the regions in data,
 * or another status with a message to show.
 */
public class RegionsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<RegionsData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RegionsData> getData() {
        return data;
    }

}
