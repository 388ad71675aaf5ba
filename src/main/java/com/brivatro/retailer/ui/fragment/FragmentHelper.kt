/*
 * Stateless helpers shared by the fragments. They cover hash mixing of the form (hash + add) *
 * multiplier, string building, writing entries into an OpenSSLProvider, shutting down or releasing
 * several kinds of resources, and posting results to LiveData. The close helpers check types in a
 * fixed order and throw IllegalArgumentException for anything they do not handle, null included.
 * The posting helpers differ only in whether observers get the value wrapped in an Event, bare, or
 * as Result.success.
 */
package com.brivatro.retailer.ui.fragment

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.brivatro.retailer.utils.Event
import com.google.android.gms.dynamic.IObjectWrapper
import java.io.StringReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import org.conscrypt.OpenSSLProvider

object FragmentHelper {
    /**
     * Int.hashCode() is the value itself, so value 3, add 2 and multiplier 31 give 155. Large
     * products wrap around in 32-bit arithmetic.
     */
    fun combineIntHash(value: Int, add: Int, multiplier: Int): Int {
        return (value.hashCode() + add) * multiplier
    }

    /**
     * For example, value 10, subtract 4, multiplier 3 and add 1 give 19.
     */
    fun scaleDifference(value: Int, subtract: Int, multiplier: Int, add: Int): Int {
        return (value - subtract) * multiplier + add
    }

    fun scaleDifferenceFloat(value: Float, subtract: Float, multiplier: Float, add: Float): Float {
        return (value - subtract) * multiplier + add
    }

    /**
     * This uses the same mixing as above but starts from the string's content hash, so equal
     * strings always give equal results.
     */
    fun combineStringHash(add: Int, multiplier: Int, text: String): Int {
        return (text.hashCode() + add) * multiplier
    }

    fun combineHash(value: Any, add: Int, multiplier: Int): Int {
        return (value.hashCode() + add) * multiplier
    }

    fun combineListHash(list: List<*>, add: Int, multiplier: Int): Int {
        return (list.hashCode() + add) * multiplier
    }

    @JvmStatic
    fun requireSupportFragmentManager(fragment: HomeFragment, message: String): FragmentManager {
        return fragment.requireActivity().supportFragmentManager
    }

    /**
     * The parcel is recycled after reading, so the caller must not use it afterwards.
     */
    fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
        val interfaceByte = parcel.readStrongBinder()
        val objectWrapper = IObjectWrapper.Stub.asInterface(interfaceByte)
        parcel.recycle()
        return objectWrapper
    }

    /**
     * Offset 1 is the last element; with size 5 and offset 2 the index is 3. An offset of 0, or
     * one above the size, throws IndexOutOfBoundsException.
     */
    fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
        return list[list.size - offset]
    }

    fun concatInt(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatLong(prefix: String, value: Long): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatTwo(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }

    fun concatFour(first: String, second: String, third: String, fourth: String): String {
        return StringBuilder(first).append(second).append(third).append(fourth).toString()
    }

    fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }

    /**
     * Appends the number before the text and changes the caller's builder, returning its whole
     * content. For example, "id=" with 7 and "px" gives "id=7px".
     */
    fun appendIntThenString(builder: StringBuilder, text: String, value: Int): String {
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    fun appendBooleanThenChar(builder: StringBuilder, flag: Boolean, character: Char): String {
        builder.append(flag)
        builder.append(character)
        return builder.toString()
    }

    fun builderOfFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
    }

    fun putTwoEntries(
        provider: OpenSSLProvider,
        firstKey: String,
        firstValue: String,
        secondKey: String,
        secondValue: String
    ): StringBuilder {
        // Provider is a Hashtable, so if the second key equals the first, its value overwrites the
        // first value.
        provider.put(firstKey, firstValue)
        provider.put(secondKey, secondValue)
        return StringBuilder()
    }

    /**
     * Closes anything AutoCloseable. Otherwise the value must be an ExecutorService, which is shut
     * down and waited on unless it is the common ForkJoinPool. In that case the call blocks until
     * every task has finished.
     */
    fun closeResource(resource: Any?) {
        if (resource is AutoCloseable) {
            resource.close()
            return
        }
        if (resource !is ExecutorService) {
            throw IllegalArgumentException()
        }
        val service: ExecutorService = resource
        // The common pool is skipped; calling shutdown on it has no effect.
        if (service !== ForkJoinPool.commonPool()) {
            var terminated = service.isTerminated
            if (!terminated) {
                service.shutdown()
                var interrupted = false
                // Wait for termination, forcing shutdown once if interrupted
                while (!terminated) {
                    try {
                        // A false return only means a day has passed, so the loop keeps waiting
                        // rather than treating the service as finished.
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            service.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    // The catch swallowed the interrupt, so the flag is set again for callers that
                    // check it.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Follows the same steps as closeResource for a StringReader argument; a null argument throws
     * IllegalArgumentException.
     */
    fun closeReader(reader: StringReader?) {
        if (reader is AutoCloseable) {
            reader.close()
            return
        }
        if (reader !is ExecutorService) {
            throw IllegalArgumentException()
        }
        val service: ExecutorService = reader
        if (service !== ForkJoinPool.commonPool()) {
            var terminated = service.isTerminated
            if (!terminated) {
                service.shutdown()
                var interrupted = false
                while (!terminated) {
                    try {
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            service.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Checks AutoCloseable first, then ExecutorService, TypedArray, MediaMetadataRetriever and
     * MediaDrm, and stops at the first match. TypedArray and the media types are released or
     * recycled instead of closed.
     */
    fun closeCompat(closeable: AutoCloseable?) {
        if (closeable is AutoCloseable) {
            closeable.close()
            return
        }
        if (closeable is ExecutorService) {
            val service: ExecutorService = closeable
            if (service !== ForkJoinPool.commonPool()) {
                var terminated = service.isTerminated
                if (!terminated) {
                    service.shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                service.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            return
        }
        if (closeable is TypedArray) {
            closeable.recycle()
            return
        }
        if (closeable is MediaMetadataRetriever) {
            closeable.release()
            return
        }
        if (closeable !is MediaDrm) {
            throw IllegalArgumentException()
        }
        closeable.release()
    }

    /** Hands a result to its observers once, as an Event. */
    fun <T> postResult(result: T, liveData: MutableLiveData<in Event<T>>) {
        liveData.value = Event(result)
    }

    /** A Result for observers that read it as it is goes in unwrapped, as onResult posts it. */
    @JvmName("postPlainResult")
    fun <T> postResult(result: Result<T>, liveData: MutableLiveData<Result<T>>) = onResult(result, liveData)

    fun <T> setSuccess(value: T, liveData: MutableLiveData<Result<T>>) {
        // setValue must run on the main thread. Observers get a Result holding the value, not the
        // bare value.
        liveData.setValue(Result.success(value))
    }

    fun appendAndPut(builder: StringBuilder, first: String, second: String, provider: OpenSSLProvider, key: String) {
        builder.append(first)
        builder.append(second)
        // The key maps to the builder's entire content, so any text already in the builder before
        // the call is stored as well.
        provider.put(key, builder.toString())
    }

    fun addFour(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
        // Duplicates collapse, so the set grows by zero to four entries.
        set.add(first)
        set.add(second)
        set.add(third)
        set.add(fourth)
    }
}

/** Posts the result as it is, with no Event around it. */
fun <T> onResult(result: T, liveData: MutableLiveData<T>) {
    liveData.value = result
}
