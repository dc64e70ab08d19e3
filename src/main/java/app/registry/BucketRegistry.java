/*
 * Keeps decoders in named buckets and looks them up by data and resource class, walking buckets in
 * a priority order. append creates a bucket on first use and adds the entry to its end.
 * getDecoders and getResourceClasses walk bucketOrder, then each bucket's entries, so results
 * follow bucket priority first and insertion order second. setBucketPriority reorders bucketOrder
 * and leaves bucket contents as they are. Every public method synchronizes on the registry, so
 * bucketOrder and buckets are read and changed together.
 */
package app.registry;

import codec.Decoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all resource/data decoding class hierarchies, grouped into ordered buckets.
 */
public class BucketRegistry {
  private final List<String> bucketOrder = new ArrayList<>();
  private final Map<String, List<Entry<?, ?>>> buckets = new HashMap<>();

  /**
   * Runs under the lock held by append. The contains check keeps each name once in bucketOrder, so
   * no bucket's entries are walked twice by the lookups.
   */
  private synchronized List<Entry<?, ?>> getOrCreateBucket(String bucketName) {
    if (!bucketOrder.contains(bucketName)) {
      bucketOrder.add(bucketName);
    }
    List<Entry<?, ?>> bucket = buckets.get(bucketName);
    if (bucket == null) {
      bucket = new ArrayList<>();
      buckets.put(bucketName, bucket);
    }
    return bucket;
  }

  public synchronized <Data, TResource> void append(
      String bucketName, Decoder<Data, TResource> decoder,
      Class<Data> dataClass, Class<TResource> resourceClass) {
    getOrCreateBucket(bucketName).add(new Entry<>(dataClass, resourceClass, decoder));
  }

  @SuppressWarnings("unchecked")
  public synchronized <Data, TResource> List<Decoder<Data, TResource>> getDecoders(
      Class<Data> dataClass, Class<TResource> resourceClass) {
    List<Decoder<Data, TResource>> decoders = new ArrayList<>();
    for (String bucketName : bucketOrder) {
      List<Entry<?, ?>> entries = buckets.get(bucketName);
      // A name can be in bucketOrder with no list when setBucketPriority names a bucket nothing
      // was appended to.
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        // Matches when the entry's data class is the requested one or a supertype, and the
        // requested resource class is the entry's or a supertype. For example, an entry for Object
        // data and String resource matches a request for Integer data and CharSequence resource.
        if (entry.matches(dataClass, resourceClass)) {
          decoders.add((Decoder<Data, TResource>) entry.decoder);
        }
      }
    }
    return decoders;
  }

  /** Returns all resource data types registered to take in data of type dataClass. */
  @SuppressWarnings("unchecked")
  public synchronized <Data, TResource> List<Class<TResource>> getResourceClasses(
      Class<Data> dataClass, Class<TResource> resourceClass) {
    List<Class<TResource>> result = new ArrayList<>();
    for (String bucketName : bucketOrder) {
      List<Entry<?, ?>> entries = buckets.get(bucketName);
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        // The contains check drops repeats, so a resource class found in several buckets appears
        // once, at its first and highest priority match.
        if (entry.matches(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
          result.add((Class<TResource>) entry.resourceClass);
        }
      }
    }
    return result;
  }

  /** Puts the given names at the beginning of the order, keeping the rest after them. */
  public synchronized void setBucketPriority(List<String> bucketNames) {
    // Copied before clear so the names that were not passed in can be added back after the given
    // ones. For example, order [a, b, c] with [c] gives [c, a, b].
    List<String> previousOrder = new ArrayList<>(bucketOrder);
    bucketOrder.clear();
    // Order the buckets in the order passed to us.
    for (String bucketName : bucketNames) {
      bucketOrder.add(bucketName);
    }
    // Append the buckets that were previously in the order but weren't specified.
    for (String bucketName : previousOrder) {
      if (!bucketNames.contains(bucketName)) {
        bucketOrder.add(bucketName);
      }
    }
  }

  private static class Entry<Data, TResource> {
    private final Class<Data> dataClass;
    final Class<TResource> resourceClass;
    final Decoder<Data, TResource> decoder;

    public Entry(
        Class<Data> dataClass,
        Class<TResource> resourceClass,
        Decoder<Data, TResource> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
