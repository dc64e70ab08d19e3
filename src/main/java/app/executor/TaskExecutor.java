/*
 * Declares getters for a main Executor and a SerialExecutor, plus executeSerial for submitting a
 * Runnable.
 */
package app.executor;

import androidx.annotation.NonNull;

import app.concurrent.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {

  @NonNull
  Executor getMainExecutor();

  void executeSerial(Runnable runnable);

  @NonNull
  SerialExecutor getSerialExecutor();

}
