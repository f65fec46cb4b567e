package com.garvatro.cardnetwork;

public final class R {
  private R() {
  }
}
