package com.nordano.eecardlib;

public final class R {

    private R() {
    }
}
