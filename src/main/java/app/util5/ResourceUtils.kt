/*
 * Provides unrelated static helpers. They build IME extracted text from a text field value, turn
 * file URIs into File objects, and read a versioned built-ins stream into a package fragment. They
 * also close resources by type while keeping a primary exception, detect special built-in members,
 * read protobuf extensions without throwing when they are absent, and retry a suspending block
 * with a growing delay. Each helper works only on its arguments and the objects they reach, so
 * there is no shared state or required call order.
 */
package app.util5

import android.content.ContentResolver
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.inputmethod.ExtractedText
import app.builtins.BuiltinPackageFragment
import app.builtins.definitions.BuiltinDefinitions
import app.checks.BuiltinsChecks
import app.descriptor.CallableMemberDescriptor
import app.descriptor.ImeRequest
import app.fqname.QualifiedName
import app.input.ime.TextFieldValue
import app.input.options.ImeOptions
import app.layout.LayoutMapFiller
import app.mapping.SignatureMapper
import app.proto.ext.BuiltinsVersion
import app.proto.ext.ProtoExtensions
import app.proto.lite.ExtendableMessage
import app.proto.lite.ExtensionDescriptor
import app.proto.lite.ExtensionFieldInfo
import app.proto.lite.ExtensionFieldSet
import app.proto.lite.ExtensionRegistry
import app.proto.lite.FieldMap
import app.proto.lite.ProtoInput
import app.proto.lite.ProtoMessage
import app.proto.lite.ProtoParser
import app.signatures.SpecialSignatures
import app.sqlite.SQLiteStatement2
import app.util4.BuiltinsVersionReader
import app.util4.ThrowableUtils
import java.io.File
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import kotlinx.coroutines.delay
import text.span.TextRange

abstract class ResourceUtils {

  companion object {
    const val NONE = 0
    /**
     * Always reports the whole text: start offset 0, partialStartOffset -1 (which ExtractedText
     * treats as replacing everything), and the packed selection split into start and end. Text
     * such as "ab\ncd" clears the single-line flag, while "abcd" sets it.
     */
    @JvmStatic fun toExtractedText(textFieldValue: TextFieldValue): ExtractedText {
      val stringValue: String = textFieldValue.annotatedString.text
      return ExtractedText().apply {
        text = stringValue
        startOffset = NONE
        partialEndOffset = stringValue.length
        partialStartOffset = -1
        val selection = textFieldValue.selection
        selectionStart = TextRange.start(selection)
        selectionEnd = TextRange.end(selection)
        flags = if (!(stringValue.contains('\n'))) ExtractedText.FLAG_SINGLE_LINE else NONE
      }
    }
    @JvmStatic fun uriToFile(uri: Uri): File {
      // Only file: URIs are accepted. A content: URI, or one with a null path, fails with
      // IllegalArgumentException from require or requireNotNull.
      require(uri.scheme == ContentResolver.SCHEME_FILE) {
        "Uri lacks 'file' scheme: $uri"
      }
      val path = uri.path
      requireNotNull(path) {
        "Uri path is null: $uri"
      }
      return File(path)
    }
    @JvmStatic fun deserializeBuiltins(
      fqName: QualifiedName,
      imeOptions: ImeOptions,
      module: ImeRequest,
      stream: InputStream,
    ): BuiltinPackageFragment {
      val ourVersion = BuiltinsVersion.CURRENT
      // The version header is read before the parser gets the stream. use closes the stream before
      // the fragment is built, whether parsing succeeds or throws.
      val (version, proto) = stream.use {
        val version = BuiltinsVersionReader.readVersion(it)
        // With a major of 0 the minors must match exactly and ours must also be major 0; otherwise
        // the majors must match and the stream's minor may not exceed ours. Against 1.4, a stream
        // at 1.2 is accepted, while 1.5 or 2.0 is rejected.
        val versionIsCompatible =
          if (version.major == 0)
            ourVersion.major == 0 && version.minor == ourVersion.minor
          else
            (version.major == ourVersion.major && version.minor <= ourVersion.minor)
        version to if (versionIsCompatible) {
          val registry = ExtensionRegistry()
          ProtoExtensions.registerAll(registry)
          val parser: ProtoParser = BuiltinDefinitions.PARSER
          val input = ProtoInput(it)
          val message = parser.parsePartial(input, registry) as ProtoMessage
          try {
            // Checking that the last tag was 0 confirms that parsing stopped at the end of input
            // rather than at an end-group tag. The partial message is attached to the rethrown
            // error so callers can inspect what was read.
            input.checkLastTag(0)
          } catch (e: InvalidProtocolBufferException) {
            e.setUnfinishedMessage(message)
            throw e
          }
          // A message that is not fully initialized, such as one missing required fields, is also
          // reported as InvalidProtocolBufferException and carries the same partial message.
          if (!message.isInitialized()) {
            val uninitialized = UninitializedMessageException()
            val exception = InvalidProtocolBufferException(uninitialized.message)
            exception.setUnfinishedMessage(message)
            throw exception
          }
          message as BuiltinDefinitions
        } else {
          null
        }
      }
      // An incompatible version leaves proto null, which becomes an UnsupportedOperationException
      // naming both versions.
      if (proto == null)
        throw UnsupportedOperationException("${"Kotlin built-in definition format version is not supported: expected"} $ourVersion, actual $version. ${"Please update Kotlin"}")
      return BuiltinPackageFragment(fqName, imeOptions, module, proto, version)
    }
    @JvmStatic inline fun closeFinally(resource: SQLiteStatement2?, cause: Throwable?) {
      // Without a cause, the resource is closed directly by type and any close failure propagates.
      // With a cause, closing goes through LayoutMapFiller, and a failure is added to cause as
      // suppressed so cause stays the primary error.
      when {
        resource == null -> {}
        cause == null -> {
          when (resource) {
            is AutoCloseable -> resource.close()
            is ExecutorService -> {
              // The common ForkJoinPool is left running, and an executor that is already
              // terminated needs no shutdown.
              if (resource === ForkJoinPool.commonPool()) return
              var shutdown = resource.isTerminated
              if (shutdown) return
              resource.shutdown()
              var interrupted = false
              // Waits in one-day slices until termination. The first interrupt escalates to
              // shutdownNow, but waiting continues, and the thread's interrupt flag is restored
              // afterwards.
              while (!shutdown) {
                try {
                  val timeout = 1L
                  val unit = TimeUnit.DAYS
                  shutdown = resource.awaitTermination(timeout, unit)
                } catch (success: InterruptedException) {
                  if (!interrupted) {
                    resource.shutdownNow()
                    interrupted = true
                  }
                }
              }
              if (interrupted) {
                Thread.currentThread().interrupt()
              }
            }
            is TypedArray -> resource.recycle()
            is MediaMetadataRetriever -> resource.release()
            is MediaDrm -> resource.release()
            else -> throw IllegalArgumentException()
          }
        }
        else -> try {
          LayoutMapFiller.closeResource(resource)
        } catch (suppressed: Throwable) {
          ThrowableUtils.addSuppressed(cause, suppressed)
        }
      }
    }
    /**
     * @return `true` if [callableMemberDescriptor] is considered special by [SpecialSignatures],
     * or is a built-in member overriding such a member
     */
    @JvmStatic fun isSpecialBuiltinMember(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
      // The name check is a quick filter before the full signature is computed. A match needs a
      // listed signature with no value parameters; otherwise a built-in member qualifies when any
      // overridden descriptor does, checked recursively up the override chain.
      if (callableMemberDescriptor.name !in SpecialSignatures.methodNames) return false
      return when {
        SignatureMapper.computeSignature(callableMemberDescriptor) in SpecialSignatures.signatures &&
          callableMemberDescriptor.valueParameters.isEmpty() -> true
        else -> BuiltinsChecks.isBuiltin(callableMemberDescriptor) &&
          callableMemberDescriptor.overriddenDescriptors
            .any { isSpecialBuiltinMember(it) }
      }
    }
    @JvmStatic inline fun ExtendableMessage.getExtensionOrNull(
      extension: ExtensionDescriptor,
    ): Any? {
      // Returns null instead of the extension's default when the extension is not set.
      return if (hasExtension(extension)) getExtension(extension) else null
    }
    @JvmStatic fun ExtendableMessage.getRepeatedExtension(
      extension: ExtensionDescriptor,
      index: Int,
    ): Any? {
      verifyExtension(extension)
      val fieldSet: ExtensionFieldSet = extensions
      val fieldInfo: ExtensionFieldInfo = extension.descriptor
      val fields: FieldMap = fieldSet.fields
      // Non-repeated extensions fail with IllegalArgumentException before any index check.
      require(fieldInfo.isRepeated) { "getRepeatedField() can only be called on repeated fields." }
      val current = fields.get(fieldInfo)
      // An index at or past the list size, or any index when no values are stored, returns null
      // instead of throwing. With two stored values, index 1 returns the converted second value
      // and index 2 returns null.
      if (index < (if (current == null) 0 else (current as List<*>).size)) {
        verifyExtension(extension)
        require(fieldInfo.isRepeated) { "getRepeatedField() can only be called on repeated fields." }
        val values = fields.get(fieldInfo) ?: throw IndexOutOfBoundsException()
        return extension.toExtensionValue((values as List<*>)[index])
      }
      return null
    }
    /**
     * Runs [block] up to [attempts] times, waiting one second longer after each failed attempt.
     * The outcome of the last attempt is returned as a [Result].
     */
    @JvmStatic suspend fun <T> retryWithBackoff(
      attempts: Int,
      onFailure: suspend (Throwable, Int) -> Unit,
      block: suspend () -> T,
    ): Result<T> {
      val safeAttempts = attempts
      // For attempts = 3: failures in the first two tries call onFailure with 0 and then 1,
      // waiting 1 s and then 2 s; a failure in the third try calls onFailure with 2 and is
      // returned. A success returns from the function at once. With attempts of 1 or less the loop
      // runs zero times, so only the final try happens.
      repeat(safeAttempts - 1) { attempt ->
        try {
          return Result.success(block())
        } catch (e: Exception) {
          onFailure(e, attempt)
          delay((attempt + 1) * 1000L)
        }
      }
      val result = runCatching { block() }
      result.exceptionOrNull()?.let { error ->
        onFailure(error, safeAttempts - 1)
      }
      return result
    }
  }
}
