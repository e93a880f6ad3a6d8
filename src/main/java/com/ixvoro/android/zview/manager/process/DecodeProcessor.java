/*
 * Runs barcode ("bar") and "tel" decoding on camera frames and passes a combined result to the
 * manager once the configured mode is met. sequenceDecode lends every idle decoder of each needed
 * kind from its DecoderPool, races them on a shared executor with invokeAny, and hands the first
 * success to dispatchBarResult or dispatchTelResult. Those store it under lock and call
 * checkResult, which sets paused and calls manager.onDecoderResult once the required results are
 * valid. A CountDownLatch lets finishSequence release the frame copies only after every decode and
 * await task has finished.
 */
package com.ixvoro.android.zview.manager.process;

import com.ixvoro.android.zview.core.Location;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.DecodeException;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.Decoder;
import com.ixvoro.android.zview.manager.ZManager;
import com.ixvoro.android.zview.manager.analysis.Event;
import com.ixvoro.android.zview.manager.analysis.ZAnalyzer;
import com.ixvoro.android.zview.manager.collect.ZCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DecodeProcessor {
  /**
   * Static, so thread names keep counting across all instances: ZProcess-1, ZProcess-2, and so on.
   */
  private static final AtomicInteger threadCounter = new AtomicInteger(1);

  private static Thread newThread(Runnable r) {
    Thread t = new Thread(r, "ZProcess-" + threadCounter.getAndIncrement());
    return t;
  }

  /**
   * Guards barResult and telResult, which are read and replaced from several executor threads.
   */
  private final Object lock;
  /**
   * Set by checkResult after a result is dispatched, so frames arriving later are skipped until
   * startDecode runs again.
   */
  private final AtomicBoolean paused;
  private final ZManager manager;
  /**
   * Set by startDecode and used only to measure the cost recorded for each dispatched result.
   */
  private long startTime;

  // 条形码相关的参数
  private boolean barEnabled;
  /**
   * A required kind must have a valid result before checkResult will dispatch; an enabled but
   * optional kind is waited for only within waitingMills.
   */
  private boolean barRequired;
  private final DecoderPool barDecoders;
  private DecodeResult barResult = DecodeResult.EMPTY;
  /**
   * A stored result counts as valid while the new timestamp is less than this many milliseconds
   * after its source image's timestamp.
   */
  private long barValidMills = 2000;
  private ZManager.ResultFilter barResultFilter;
  /**
   * When true, each newly dispatched bar result also discards the stored tel result.
   */
  private boolean decodeBarFirstly = false;

  // tel 识别相关的参数
  private boolean telEnabled;
  private boolean telRequired;
  private final DecoderPool telDecoders;
  private DecodeResult telResult = DecodeResult.EMPTY;
  private long telValidMills = 2000;
  private ZManager.ResultFilter telResultFilter;

  // 共用参数
  private long waitingMills = 200;
  /**
   * When true, the frame copy behind a dispatched result is kept, because the stored result still
   * points to it; otherwise finishSequence releases it.
   */
  private boolean consumeImage;
  private final ExecutorService executor;

  public DecodeProcessor(ZManager manager) {
    this.lock = new Object();
    // Starts paused, so sequenceDecode does nothing until startDecode is called.
    this.paused = new AtomicBoolean(true);
    this.manager = manager;
    this.barDecoders = new DecoderPool();
    this.telDecoders = new DecoderPool();
    this.executor = Executors.newCachedThreadPool(DecodeProcessor::newThread);
  }

  /**
   * Runs one synchronous decode and always returns the decoder to the pool, even when decodeWith
   * throws.
   */
  private DecodeResult decodeTel(String detailId, ImageData image, Decoder decoder) throws Exception {
    try {
      return decodeWith(detailId, image, decoder);
    } finally {
      telDecoders.giveBack(decoder);
    }
  }

  private DecodeResult decodeBar(String detailId, ImageData image, Decoder decoder) throws Exception {
    try {
      return decodeWith(detailId, image, decoder);
    } finally {
      barDecoders.giveBack(decoder);
    }
  }

  public void addBarDecoder(Decoder decoder) {
    barDecoders.addDecoder(decoder);
  }

  public void addTelDecoder(Decoder decoder) {
    telDecoders.addDecoder(decoder);
  }

  public void clearBarResultFilter() {
    this.barResultFilter = null;
  }

  public void clearTelResultFilter() {
    this.telResultFilter = null;
  }

  /**
   * Stored results are cleared because they were judged under the previous mode.
   */
  public void configMode(boolean barEnabled, boolean barRequired, boolean telEnabled, boolean telRequired) {
    this.barEnabled = barEnabled;
    this.barRequired = barRequired;
    this.telEnabled = telEnabled;
    this.telRequired = telRequired;
    clearResults();
  }

  public boolean isConsumeImageEnabled() {
    return consumeImage;
  }

  public boolean isPaused() {
    return paused.get();
  }

  /**
   * Uses the wall clock rather than a frame timestamp, so it can be asked before any frame exists.
   */
  public boolean isSequenceConsumable() {
    long now = System.currentTimeMillis();

    boolean barConsumable = barEnabled && !isResultValid(barResult, now, barValidMills);
    boolean telConsumable = telEnabled && !isResultValid(telResult, now, telValidMills);
    if (!barConsumable && !telConsumable) return false;

    // True only if some kind still lacks a valid result and has at least one idle decoder to work
    // on it.
    return (barConsumable && !barDecoders.isIdleEmpty()) ||
      (telConsumable && !telDecoders.isIdleEmpty());
  }

  public void releaseDecoders() {
    telDecoders.releaseAll();
    barDecoders.releaseAll();
  }

  public boolean removeBarDecoder(Decoder decoder) {
    return barDecoders.removeDecoder(decoder);
  }

  public boolean removeTelDecoder(Decoder decoder) {
    return telDecoders.removeDecoder(decoder);
  }

  public void reset() {
    clearResults();
  }

  /**
   * Returns true once decode tasks are submitted. The caller must not release the image, because
   * finishSequence releases it after all tasks finish. When it returns false, the image is left to
   * the caller.
   */
  public boolean sequenceDecode(String detailId, ImageData image) {
    if (paused.get()) {
      ZLog.i("DecodeProcessor", "decode paused");
      return false; // skip when decode result has dispatched.
    }

    ZLog.i("DecodeProcessor", "start process");

    // The frame's own timestamp is the clock for validity and waiting, not the wall clock.
    final long now = image.getTimestamp();
    // should check the existing results
    if (checkResult(now)) {
      ZLog.i("DecodeProcessor", "finish process: check result is ok");
      return false;
    }

    // A kind is decoded again only if it has no result that is still valid for this frame.
    boolean doDecodeBar = barEnabled && !isResultValid(barResult, now, barValidMills);
    boolean doDecodeTel = telEnabled && !isResultValid(telResult, now, telValidMills);

    if (!doDecodeBar && !doDecodeTel) {
      ZLog.w("DecodeProcessor", "finish process: unexpected no needing for decoding while result is not ok");
      return false;
    }

    // select possible free decoders
    Collection<Decoder> freeBarDecoders = doDecodeBar
      ? barDecoders.takeIdleDecoders() : new HashSet<>();
    // takeIdleDecoders empties the idle set, so a second frame arriving meanwhile finds these
    // decoders busy.
    Collection<Decoder> freeTelDecoders = doDecodeTel
      ? telDecoders.takeIdleDecoders() : new HashSet<>();
    int barTaskSize = freeBarDecoders.size();
    int telTaskSize = freeTelDecoders.size();
    int taskSize = 0;
    // One countdown per decode task plus one for the await task of that kind. For example, 2 idle
    // bar decoders and 1 idle tel decoder give (2+1)+(1+1) = 5.
    if (barTaskSize > 0) taskSize += barTaskSize + 1;
    if (telTaskSize > 0) taskSize += telTaskSize + 1;

    if (taskSize == 0) {
      ZLog.i("DecodeProcessor", "finish process: all decoders are busy");
      return false;
    }

    String id = image.getId();

    // finishSequence waits for this latch to reach zero before releasing any image.
    CountDownLatch latch = new CountDownLatch(taskSize);
    ImageData clone1 = null;
    AtomicBoolean barGot = new AtomicBoolean(false);
    if (barTaskSize > 0) {
      // Each kind gets its own copy of the frame, which becomes the source of any result of that
      // kind.
      clone1 = image.clone();
      ImageData finalClone = clone1;
      List<Callable<DecodeResult>> taskList = new ArrayList<>();
      for (Decoder decoder : freeBarDecoders) {
        taskList.add(() -> decodeBarTask(finalClone, decoder, id, detailId, latch));
      }
      // invokeAny blocks, so it runs on a separate executor task and sequenceDecode can return at
      // once.
      executor.submit(() -> awaitBarResult(taskList, detailId, id, finalClone, barGot, latch));
    }

    ImageData clone2 = null;
    AtomicBoolean telGot = new AtomicBoolean(false);
    if (telTaskSize > 0) {
      clone2 = image.clone();
      ImageData finalClone = clone2;
      List<Callable<DecodeResult>> taskList = new ArrayList<>();
      for (Decoder decoder : freeTelDecoders) {
        taskList.add(() -> decodeTelTask(finalClone, decoder, id, detailId, latch));
      }
      executor.submit(() -> awaitTelResult(taskList, detailId, id, finalClone, telGot, latch));
    }

    ImageData finalClone1 = clone1;
    ImageData finalClone2 = clone2;
    // Submitted last; it blocks on the latch and then decides which copies to release.
    executor.submit(() -> finishSequence(latch, id, telGot, barGot, finalClone2, finalClone1, image));

    return true;
  }

  public void setBarResultFilter(ZManager.ResultFilter filter) {
    this.barResultFilter = filter;
  }

  public void setBarValidMills(long val) {
    this.barValidMills = val;
  }

  public void setConsumeImageEnabled(boolean consumeImage) {
    this.consumeImage = consumeImage;
  }

  public void setDecodeBarFirstly(boolean bar) {
    this.decodeBarFirstly = bar;
  }

  public void setTelResultFilter(ZManager.ResultFilter filter) {
    this.telResultFilter = filter;
  }

  public void setTelValidMills(long val) {
    this.telValidMills = val;
  }

  public void setWaitingMills(long waitingMills) {
    this.waitingMills = waitingMills;
  }

  /**
   * Blocks the caller until each enabled kind has a result or all of its decoders have failed. The
   * image is not copied or released here. A kind with no idle decoder has an empty task list;
   * invokeAny rejects that, and the kind stays EMPTY.
   */
  public ZManager.Result singleDecode(String detailId, ImageData image) {
    DecodeResult barResult = DecodeResult.EMPTY;
    Collection<Decoder> barDecoders = barEnabled ? this.barDecoders.takeIdleDecoders() : new HashSet<>();
    Collection<Decoder> telDecoders = telEnabled ? this.telDecoders.takeIdleDecoders() : new HashSet<>();
    List<Callable<DecodeResult>> barTasks = new ArrayList<>();
    List<Callable<DecodeResult>> telTasks = new ArrayList<>();
    for (Decoder decoder : barDecoders) {
      barTasks.add(() -> decodeBar(detailId, image, decoder));
    }
    for (Decoder decoder : telDecoders) {
      telTasks.add(() -> decodeTel(detailId, image, decoder));
    }
    if (barEnabled) {
      try {
        // Any exception, including every decoder failing, leaves barResult as EMPTY.
        barResult = executor.submit(() -> invokeAnyBar(barTasks)).get();
      } catch (Exception ignore) {
      }
    }
    DecodeResult telResult = DecodeResult.EMPTY;
    if (telEnabled) {
      try {
        telResult = executor.submit(() -> invokeAnyTel(telTasks)).get();
      } catch (Exception ignore) {
      }
    }
    return new ZManager.Result(telResult, barResult);
  }

  public void startDecode() {
    startTime = System.currentTimeMillis();
    // Old results are cleared only on the switch from paused to running; a repeated call merely
    // resets startTime.
    if (paused.compareAndSet(true, false)) {
      // clear old results while start new turn.
      clearResults();
    }
  }

  public void stopDecode() {
    paused.set(true);
  }

  /**
   * Releases the source images still held by the stored results before dropping them.
   */
  private void clearResults() {
    ZLog.i("DecodeProcessor", "clearResults");
    synchronized (lock) {
      ImageData oldBarImg = barResult.getSource();
      if (oldBarImg != null) {
        oldBarImg.release();
      }
      ImageData oldTelImg = telResult.getSource();
      if (oldTelImg != null) {
        oldTelImg.release();
      }
      barResult = telResult = DecodeResult.EMPTY;
    }
  }

  private DecodeResult invokeAnyTel(List<Callable<DecodeResult>> taskList) throws Exception {
    return executor.invokeAny(taskList);
  }

  private DecodeResult invokeAnyBar(List<Callable<DecodeResult>> taskList) throws Exception {
    return executor.invokeAny(taskList);
  }

  /**
   * Decodes a private copy so that decoders running in parallel never share one buffer. The result
   * points back to the shared kind copy, so the private copy can be released straight away. The
   * finally block returns the decoder and counts down the latch even when decoding fails.
   */
  private DecodeResult decodeTelTask(ImageData source, Decoder decoder, String totalId, String detailId, CountDownLatch latch) throws Exception {
    DecodeResult result;
    ImageData image = source.clone();
    try {
      result = decodeWith(detailId, image, decoder);
      result.setSource(source);
    } finally {
      image.release();
      telDecoders.giveBack(decoder);
      latch.countDown();
    }
    return result;
  }

  /**
   * Same as decodeTelTask, but the private copy is tagged with the decoder's id before decoding.
   */
  private DecodeResult decodeBarTask(ImageData source, Decoder decoder, String totalId, String detailId, CountDownLatch latch) throws Exception {
    DecodeResult result;
    ImageData image = source.clone();
    image.addTag(decoder.getId());
    try {
      result = decodeWith(detailId, image, decoder);
      result.setSource(source);
    } finally {
      image.release();
      barDecoders.giveBack(decoder);
      latch.countDown();
    }
    return result;
  }

  /**
   * invokeAny returns the first successful decode, or throws if all fail. The latch is counted
   * down in either case, so finishSequence is not left waiting.
   */
  private Object awaitTelResult(List<Callable<DecodeResult>> taskList, String detailId, String pID, ImageData finalClone, AtomicBoolean telGot, CountDownLatch latch) throws Exception {
    try {
      DecodeResult result = invokeAnyTel(taskList);
      // telGot tells finishSequence whether the tel frame copy now belongs to the stored result.
      if (dispatchTelResult(detailId, result)) {
        telGot.set(true);
      }
    } finally {
      latch.countDown();
    }
    return null;
  }

  private Object awaitBarResult(List<Callable<DecodeResult>> taskList, String detailId, String pID, ImageData finalClone, AtomicBoolean barGot, CountDownLatch latch) throws Exception {
    try {
      DecodeResult result = invokeAnyBar(taskList);
      if (dispatchBarResult(detailId, result)) {
        barGot.set(true);
      }
    } finally {
      latch.countDown();
    }
    return null;
  }

  /**
   * Returns true only if newResult was stored. This happens when no valid tel result exists at the
   * new source's timestamp and the filter, if one is set, returns a non-null result.
   */
  private synchronized boolean dispatchTelResult(String detailId, DecodeResult newResult) {
    synchronized (lock) {
      ImageData source = newResult.getSource();
      long ts = source.getTimestamp();

      if (isResultValid(telResult, ts, telValidMills)) {
        ZLog.d("DecodeProcessor", "already have valid tel result");
        return false;
      }

      ZManager.ResultFilter filter = telResultFilter;
      if (filter != null) {
        // The filter can swap in another result or return null to reject this one.
        newResult = filter.filter(Collections.singletonList(newResult));
        if (newResult == null) {
          ZLog.d("DecodeProcessor", "bar result is filtered");
          return false;
        }
      }

      ZLog.i("DecodeProcessor", "dispatch new tel result");
      // The replaced result's image is released here because nothing else holds it.
      ImageData oldImage = telResult.getSource();
      if (oldImage != null) {
        oldImage.release();
      }
      telResult = newResult;

      // perform analysis for result
      Event event = Event.createFromResult(detailId + "-Result", newResult);
      event.setCostMillis(System.currentTimeMillis() - startTime);
      ZAnalyzer.getInstance().recordNewResultEvent(event);

      // A fresh tel result may complete the required set, so the combined dispatch is attempted at
      // once with this source's timestamp.
      checkResult(ts);

      return true;
    }
  }

  /**
   * Runs after every decode and await task has counted down. A copy is kept only when its kind was
   * dispatched and consumeImage is set. If nothing was dispatched, the frame goes to the collector
   * as a background image first. The original frame is released in every case.
   */
  private Void finishSequence(CountDownLatch latch, String ID, AtomicBoolean telGot, AtomicBoolean barGot, ImageData finalClone2,
                                     ImageData finalClone1, ImageData source) throws Exception {
    try {
      // An interrupt ends the wait early, and release still proceeds.
      latch.await();
    } catch (InterruptedException ignore) {
    }
    ZLog.v("DecodeProcessor", "final work " + ID);
    boolean hadTel = telGot.get();
    boolean hadBar = barGot.get();
    if (hadTel || hadBar) {
      if (finalClone2 != null) {
        if (!hadTel || !consumeImage) {
          finalClone2.release();
        }
      }
      if (finalClone1 != null) {
        if (!hadBar || !consumeImage) {
          finalClone1.release();
        }
      }
    } else {
      ZCollector.getInstance().updateBackgroundImage(source);
      if (finalClone2 != null) {
        finalClone2.release();
      }
      if (finalClone1 != null) {
        finalClone1.release();
      }
    }
    ZLog.v("DecodeProcessor", "release source " + ID);
    source.release();
    return null;
  }

  /**
   * Works like dispatchTelResult for bar results, with the extra decodeBarFirstly step.
   */
  private synchronized boolean dispatchBarResult(String detailId, DecodeResult newResult) {
    synchronized (lock) {
      ImageData source = newResult.getSource();
      long ts = source.getTimestamp();

      if (isResultValid(barResult, ts, barValidMills)) {
        ZLog.d("DecodeProcessor", "already have valid bar result");
        return false;
      }

      ZManager.ResultFilter filter = barResultFilter;
      if (filter != null) {
        newResult = filter.filter(Collections.singletonList(newResult));
        if (newResult == null) {
          ZLog.d("DecodeProcessor", "bar result is filtered");
          return false;
        }
      }

      ZLog.i("DecodeProcessor", "dispatch new bar result");
      ImageData oldImage = barResult.getSource();
      if (oldImage != null) {
        oldImage.release();
      }
      barResult = newResult;

      // The dropped tel result's image is released before the field is reset.
      if (decodeBarFirstly) {
        DecodeResult emptyTel = DecodeResult.EMPTY;
        ImageData oldTelImg = telResult.getSource();
        if (oldTelImg != null) {
          oldTelImg.release();
        }
        telResult = emptyTel;
      }

      // perform analysis for result
      Event event = Event.createFromResult(detailId + "-Result", newResult);
      event.setCostMillis(System.currentTimeMillis() - startTime);
      ZAnalyzer.getInstance().recordNewResultEvent(event);

      checkResult(ts);
      return true;
    }
  }

  /**
   * Returns true when the stored results satisfy the mode, meaning nothing more needs decoding for
   * this timestamp. The manager is notified only by the call that switches paused from false to
   * true.
   */
  private boolean checkResult(long now) {
    synchronized (lock) {
      DecodeResult barResultCopy = barResult;
      DecodeResult telResultCopy = telResult;

      boolean currentBarValid = isResultValid(barResultCopy, now, barValidMills);
      boolean barAllowed = (!barRequired || currentBarValid);

      boolean currentTelValid = isResultValid(telResultCopy, now, telValidMills);
      boolean telAllowed = (!telRequired || currentTelValid);

      // A required kind without a valid result blocks dispatch outright.
      if (!barAllowed || !telAllowed) {
        ZLog.d("DecodeProcessor", "checkResult: not required");
        return false;
      }

      // Waits for a missing bar result while the tel result is under waitingMills old, or while
      // there is no tel result at all. For example, with tel valid at 1000 and waitingMills 200,
      // time 1100 waits (100 < 200) but 1250 dispatches with bar EMPTY.
      boolean waitingBar = barEnabled && !currentBarValid
        && (telResultCopy.getSource() == null
          || (now - telResultCopy.getSource().getTimestamp()) < waitingMills);
      boolean waitingTel = telEnabled && !currentTelValid
        && (barResultCopy.getSource() == null
          || (now - barResultCopy.getSource().getTimestamp()) < waitingMills);
      boolean needWaiting = waitingBar || waitingTel;

      if (needWaiting) {
        ZLog.d("DecodeProcessor", "checkResult: need wait");
        // there have valid result still within waiting mills, should wait for the other later
        return false;
      }

      // Only one caller wins this switch, so the manager gets each combined result once.
      if (paused.compareAndSet(false, true)) {
        ZLog.i("DecodeProcessor", "onDecodeResult");

        // The fields are reset without releasing their images, which stay with the copies handed
        // on below.
        barResult = telResult = DecodeResult.EMPTY;

        // for analysis
        ZCollector.getInstance().requestUpload(barResultCopy, telResultCopy);

        manager.onDecoderResult(barResultCopy, telResultCopy);
      }
      return true;
    }
  }

  /**
   * EMPTY or undecoded results are never valid. For example, a source at 1000 checked at 2500 with
   * validMills 2000 is valid, since 1500 < 2000.
   */
  private static boolean isResultValid(DecodeResult curResult, long now, long validMills) {
    if (curResult == DecodeResult.EMPTY) return false;
    if (!curResult.isDecoded()) return false;
    return now - curResult.getSource().getTimestamp() < validMills;
  }

  /**
   * decode image with given decoder.
   */

  private DecodeResult decodeWith(String detailId, ImageData image, Decoder decoder) throws Exception {
    ZLog.d("DecodeProcessor", decoder.getId() + " start decode");
    DecodeResult decodeResult = null;
    long start = System.currentTimeMillis();
    boolean success = false;
    try {
      // Display locations are sent to the manager even when the frame did not decode.
      decodeResult = decoder.decode(image);
      List<Location> locationList = decodeResult.getDisplayLocations();
      if (!locationList.isEmpty()) {
        manager.updateDisplayLocation(decodeResult.getDecoder(), locationList);
      }
      success = decodeResult.isDecoded();
      // Failing with an exception makes invokeAny ignore this decoder and keep waiting for another
      // one.
      if (!success) {
        throw new DecodeException(image, "not decoded");
      }
      return decodeResult;
    } catch (DecodeException e) {
      // decode failures are rethrown without a warning
      throw e;
    } catch (Exception e) {
      ZLog.w("DecodeProcessor", decoder.toString() + " decode error:" + e.getMessage());
      throw e;
    } finally {
      ZLog.d("DecodeProcessor", decoder.getId() + " finishing decode");
      long cost = System.currentTimeMillis() - start;
      // Every attempt is recorded with its success flag and duration, whether it succeeded or
      // failed.
      Event event = new Event(detailId, decoder.getId(), success, cost);
      ZAnalyzer.getInstance().recordNewResultEvent(event);
    }
  }
}
