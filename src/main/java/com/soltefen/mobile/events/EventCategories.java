package com.soltefen.mobile.events;

/**
 * The kinds of events that enter the processing chains.
 */
public class EventCategories {

    public enum EventCategoryKind {
        Activity, Fragment, Dialog, StartScreenName, Touch, Key, Tilt, View, Web, PayLoad, Crash, AppBackground, PageUnload, Custom, Debug
    }
}
