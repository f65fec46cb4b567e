package com.garvatro.cardmanagement;

public final class R {
  private R() {
  }
}
