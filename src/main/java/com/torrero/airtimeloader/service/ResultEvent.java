package com.torrero.airtimeloader.service;

/**
 * EventBus event posted by the scanner view when a text line looks like a voucher number.
 */
public class ResultEvent {

    // The recognised line as read, spaces included. The subscriber strips them.
    public String voucher;

    public ResultEvent(String voucher) {
        this.voucher = voucher;
    }
}
