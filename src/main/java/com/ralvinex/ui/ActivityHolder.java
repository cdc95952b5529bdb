/*
 * Holds a single GameActivity reference in a final field set by the constructor.
 */
package com.ralvinex.ui;

final class ActivityHolder {
  final GameActivity activity;

  ActivityHolder(GameActivity activity) {
    this.activity = activity;
  }
}
