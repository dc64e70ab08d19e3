/*
 * Exposes a main-looper Handler as an Executor and wraps the supplied Executor in a
 * SerialExecutor; both are created once in the constructor and returned by the getters.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.concurrent.SerialExecutor;

import java.util.concurrent.Executor;

public class TaskExecutorImpl implements TaskExecutor {
  private final Handler mainHandler;

  private final Executor mainExecutor;

  private final SerialExecutor serialExecutor;

  public TaskExecutorImpl(@NonNull Executor executor) {
    mainHandler = new Handler(Looper.getMainLooper());
    // Each command is posted to the main looper's queue, so it runs later on the main thread even
    // when submitted from the main thread.
    mainExecutor = new Executor() {
      @Override
      public void execute(Runnable command) {
        postToMain(command);
      }
    };

    serialExecutor = new SerialExecutor(executor);
  }

  @NonNull
  @Override
  public Executor getMainExecutor() {
    return mainExecutor;
  }

  @Override
  public void executeSerial(Runnable runnable) {
    serialExecutor.execute(runnable);
  }

  @NonNull
  @Override
  public SerialExecutor getSerialExecutor() {
    return serialExecutor;
  }

  public void postToMain(Runnable runnable) {
    mainHandler.post(runnable);
  }
}
