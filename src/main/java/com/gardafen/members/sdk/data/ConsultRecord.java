/*
 * Holds one consultation's display data; only consultId, statusRaw and methodRaw carry @Column, so
 * ActiveAndroid persists just those three, and every other field lives in memory only.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import com.activeandroid.Model;

import org.json.JSONObject;

import com.activeandroid.annotation.Column;

public final class ConsultRecord extends Model {
    /**
     * Most strings start empty rather than null, while specialtyFlavorName and rawData start null.
     */
    public String doctorsName = "";
    public String doctorsSpecialty = "";
    public String formattedDate = "";
    public boolean hasExcuse;
    public String patientName = "";
    public JSONObject rawData;
    public String rxPrescribed = "";
    public String specialtyFlavorName;
    public SpannableStringBuilder diagnosis = new SpannableStringBuilder();
    @Column(name = "consultId")
    public String consultId = "";
    @Column(name = "statusRaw")
    public int statusRaw;
    @Column(name = "methodRaw")
    public int methodRaw;
    public String specialtyName = "";
}
