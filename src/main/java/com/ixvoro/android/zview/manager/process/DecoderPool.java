/*
 * Lends a set of decoders out to concurrent tasks. takeIdleDecoders lends every idle decoder at
 * once, and giveBack returns one. releaseAll frees idle decoders at once and marks busy ones as
 * pending, to be freed when they are given back.
 */
package com.ixvoro.android.zview.manager.process;

import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.decoder.Decoder;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

class DecoderPool {
  private final Object lock;
  private final Set<Decoder> allDecoders;
  private final LinkedHashSet<Decoder> idleDecoders;
  // decoders that were busy at release time, released once given back.
  private final Set<Decoder> pendingRelease;

  public DecoderPool() {
    this.lock = new Object();
    this.allDecoders = new HashSet<>();
    this.idleDecoders = new LinkedHashSet<>();
    this.pendingRelease = new HashSet<>();
  }

  public void addDecoder(Decoder decoder) {
    synchronized (lock) {
      allDecoders.add(decoder);
      idleDecoders.add(decoder);
    }
  }

  /**
   * A decoder removed while busy is neither made idle nor released when it is later given back.
   */
  public boolean removeDecoder(Decoder decoder) {
    synchronized (lock) {
      idleDecoders.remove(decoder);
      return allDecoders.remove(decoder);
    }
  }

  /**
   * Hands over all idle decoders and leaves none idle. Each one must come back through giveBack.
   */
  public Set<Decoder> takeIdleDecoders() {
    synchronized (lock) {
      Set<Decoder> decoders;
      if (idleDecoders.isEmpty()) {
        decoders = new HashSet<>();
      } else {
        decoders = new HashSet<>(idleDecoders);
        idleDecoders.clear();
      }
      return decoders;
    }
  }

  public void releaseAll() {
    synchronized (lock) {
      for (Decoder decoder : allDecoders) {
        if (!allDecoders.contains(decoder)) continue;

        if (idleDecoders.remove(decoder)) {
          decoder.release();
          ZLog.i("DecoderProvider", decoder + " released");
        } else {
          // A busy decoder cannot be released under its user, so its release waits for giveBack.
          pendingRelease.add(decoder);
          ZLog.i("DecoderProvider", decoder + " pending to release");
        }
      }

      // Once cleared, giveBack no longer makes any old decoder idle.
      allDecoders.clear();
    }
  }

  public boolean isIdleEmpty() {
    synchronized (lock) {
      return idleDecoders.isEmpty();
    }
  }

  /**
   * A decoder from before releaseAll is released here rather than reused.
   */
  public void giveBack(Decoder decoder) {
    synchronized (lock) {
      if (allDecoders.contains(decoder)) {
        idleDecoders.add(decoder);
      } else if (pendingRelease.remove(decoder)) {
        decoder.release();
        ZLog.i("DecoderProvider", decoder + " released when giveback");
      }
    }
  }
}
