package com.garvatro.oob;

public final class R {
    private R() {
    }
}
