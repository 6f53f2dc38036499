package com.evbefen.fyio.service;

interface UnlockCallback {
  void onUnlocked();
}
