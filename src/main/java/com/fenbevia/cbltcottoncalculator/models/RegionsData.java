/*
 * Holds one region's record as Gson maps it from JSON. Each annotated field is filled from the
 * snake_case key named in its @SerializedName, such as bales_unit into balesUnit. Every value,
 * numeric ones included, is kept as a String, so callers parse it themselves, and nothing here
 * checks format or null. The constructor and setters let code build or change a record directly.
 * The selected flag is carried beside the JSON data.
 */
package com.fenbevia.cbltcottoncalculator.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegionsData{

    @SerializedName("state_id")
    @Expose
    private String stateId;
    @SerializedName("zone")
    @Expose
    private String zone;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as text like every other field here, so a caller that needs a number must parse it and
     * handle a value that isn't one.
     */
    @SerializedName("kapas_rate_unit")
    @Expose
    private String kapasRateUnit;
    @SerializedName("cotton_seed_unit")
    @Expose
    private String cottonSeedUnit;
    @SerializedName("oil_rate_unit")
    @Expose
    private String oilRateUnit;
    @SerializedName("expance_in_per")
    @Expose
    private String expanceInPer;
    @SerializedName("expance_in_kg")
    @Expose
    private String expanceInKg;
    @SerializedName("bales_unit")
    @Expose
    private String balesUnit;

    boolean selected;

    /**
     * Takes nine Strings in the same order as the fields, so two swapped arguments still compile
     * and land in the wrong fields.
     */
    public RegionsData(String stateId, String zone, String name, String kapasRateUnit, String cottonSeedUnit, String oilRateUnit, String expanceInPer, String expanceInKg, String balesUnit, boolean selected) {
        this.stateId = stateId;
        this.zone = zone;
        this.name = name;
        this.kapasRateUnit = kapasRateUnit;
        this.cottonSeedUnit = cottonSeedUnit;
        this.oilRateUnit = oilRateUnit;
        this.expanceInPer = expanceInPer;
        this.expanceInKg = expanceInKg;
        this.balesUnit = balesUnit;
        this.selected = selected;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKapasRateUnit() {
        return kapasRateUnit;
    }

    public void setKapasRateUnit(String kapasRateUnit) {
        this.kapasRateUnit = kapasRateUnit;
    }

    public String getCottonSeedUnit() {
        return cottonSeedUnit;
    }

    public void setCottonSeedUnit(String cottonSeedUnit) {
        this.cottonSeedUnit = cottonSeedUnit;
    }

    public String getOilRateUnit() {
        return oilRateUnit;
    }

    public void setOilRateUnit(String oilRateUnit) {
        this.oilRateUnit = oilRateUnit;
    }

    public String getExpanceInPer() {
        return expanceInPer;
    }

    public void setExpanceInPer(String expanceInPer) {
        this.expanceInPer = expanceInPer;
    }

    public String getExpanceInKg() {
        return expanceInKg;
    }

    public void setExpanceInKg(String expanceInKg) {
        this.expanceInKg = expanceInKg;
    }

    public String getBalesUnit() {
        return balesUnit;
    }

    public void setBalesUnit(String balesUnit) {
        this.balesUnit = balesUnit;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
