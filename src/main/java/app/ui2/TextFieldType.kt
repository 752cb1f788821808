/*
 * Defines an abstract text-field contract that carries an integer type code, plus a companion of
 * unrelated static helpers: a Compose completion screen, float-pair packing, PDF quality mappings,
 * a status-code-to-name lookup, a public-key encoder and a camera-callback flattener. Subclasses
 * supply the text, password, hint, filter and transformation behavior, while the base class only
 * stores the type code and reads it in toString. The companion helpers share no state with each
 * other or with instances. encodeKey tests the runtime class of a key against each supported
 * parameter class in a fixed order; the first match looks up an OID and wraps the key bytes,
 * either raw or inside DER structures. toCaptureCallback recurses through combined callbacks and
 * appends its results to a list the caller owns.
 */
package app.ui2

import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import asn1.ASN1ObjectIdentifier
import asn1.DEROctetString
import asn1.DERSequence
import bike.BikeParameters
import bike.BikePublicKeyParameters
import buttons.AppButtons
import camera.CameraCaptureCallback
import camera.ComboCameraCaptureCallback
import camera2.CaptureCallbackContainer
import captureadapter.CaptureCallbackAdapter
import cmce.CmceParameters
import cmce.CmcePublicKeyParameters
import com.valnotix.elvedex.data.type.PdfQuality
import dilithium.DilithiumParameters
import dilithium.DilithiumPublicKeyParameters
import donescreen.DoneScreenParts
import falcon.FalconParameters
import falcon.FalconPublicKeyParameters
import frodo.FrodoParameters
import frodo.FrodoPublicKeyParameters
import hashsig.XmssUtil
import hqc.HqcParameters
import hqc.HqcPublicKeyParameters
import isara.IsaraObjectIdentifiers
import java.io.ByteArrayOutputStream
import java.io.IOException
import keyparams.AsymmetricKeyParameter
import kyber.KyberParameters
import kyber.KyberPublicKeyParameters
import lms.HssPublicKeyParameters
import lms.LmsPublicKeyParameters
import mayo.MayoParameters
import mayo.MayoPublicKeyParameters
import mldsa.MlDsaParameters
import mldsa.MlDsaPublicKeyParameters
import newhope.NhPublicKeyParameters
import ntru.NtruParameters
import ntru.NtruPublicKeyParameters
import ntruprime.NtruLPrimeParameters
import ntruprime.NtruLPrimePublicKeyParameters
import ntruprime.SntruPrimeParameters
import ntruprime.SntruPrimePublicKeyParameters
import palette.themedColor
import picnic.PicnicParameters
import picnic.PicnicPublicKeyParameters
import pkcs.PkcsObjectIdentifiers
import pqcasn1.PqcObjectIdentifiers
import pqcasn1.Sphincs256KeyParams
import pqcasn1.XmssKeyParams
import pqcasn1.XmssMtKeyParams
import pqcasn1.XmssMtPublicKey
import pqcasn1.XmssPublicKey
import pqcutil.PqcOids
import rainbow.RainbowParameters
import rainbow.RainbowPublicKeyParameters
import rainbowutil.RainbowUtil
import saber.SaberParameters
import saber.SaberPublicKeyParameters
import slhdsa.SlhDsaParameters
import slhdsa.SlhDsaPublicKeyParameters
import snova.SnovaParameters
import snova.SnovaPublicKeyParameters
import sphincs.SphincsPublicKeyParameters
import sphincsplus.SphincsPlusParameters
import sphincsplus.SphincsPlusPublicKeyParameters
import theme.AppColors
import theme.BodyStyles
import theme.HeadlineStyles
import util.ByteArrays
import x509.AlgorithmIdentifier
import x509.SubjectPublicKeyInfo
import xmss.XmssMtPublicKeyParameters
import xmss.XmssPublicKeyParameters

/**
 * Base for field variants. The type code is set once through the constructor and cannot change
 * afterwards; toString reads it to decide between the field's own text and the default
 * description.
 */
abstract class TextFieldType(type: Int) {
    @JvmField
    val type: Int

    /**
     * Both the parameter and the result are nullable arrays of nullable filters, so an
     * implementation may pass null through or return a different array than it was given.
     */
    abstract fun applyFilters(filters: Array<InputFilter?>?): Array<InputFilter?>?

    abstract fun getText(): String

    /**
     * Reports the current password visibility, which setPasswordVisible changes in
     * implementations.
     */
    abstract fun isPasswordShown(): Boolean

    /**
     * Implementations decide what switching visibility does to the field's display.
     */
    abstract fun setPasswordVisible(visible: Boolean)

    /**
     * Shows or hides the hint. The contract beyond the flag is left to each subclass.
     */
    abstract fun setHintVisible(visible: Boolean)

    /**
     * Like applyFilters, this takes and returns a nullable value, so implementations may
     * substitute or clear the transformation.
     */
    abstract fun applyTransformation(transformation: TransformationMethod?): TransformationMethod?

    init {
        // The constructor parameter is not declared as a property, so this init block is what
        // assigns the field. It runs before any subclass initializer.
        this.type = type
    }

    // Type 6 reports its text; every other type uses the default description.
    override fun toString(): String = when (type) {
        // getText is abstract, so the subclass's implementation produces the string. For example,
        // a type-6 field whose getText returns "abc" prints as "abc".
        6 -> getText()
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        @Composable
        fun DoneScreen(onClickDone: () -> Unit) {
            // themedColor is given both background entries from AppColors, and its result fills
            // the whole screen.
            val backgroundColor = themedColor(AppColors.background, AppColors.backgroundDark)
            // Modifier order matters in this chain. The background is applied before the padding,
            // so it also covers the 40dp bottom gap. fillMaxSize then stretches the column over
            // the available space.
            Column(
                modifier = Modifier
                    .background(backgroundColor, RectangleShape)
                    .padding(bottom = 40.dp)
                    .fillMaxSize(),
            ) {
                // weight(1f) gives this box all the vertical space the button leaves unused, which
                // pushes the button to the bottom edge above the 40dp padding.
                Box(modifier = Modifier.align(Alignment.CenterHorizontally).weight(1f)) {
                    // Centering the inner column inside the weighted box keeps the image and both
                    // texts in the middle of the space above the button.
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        // The null contentDescription makes accessibility services treat the image
                        // as decorative, so it is not announced.
                        Image(
                            painter = painterResource(2131231377),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                        // The headline sits 48dp below the image, is centered horizontally, and
                        // uses the bold headline style.
                        Text(
                            text = stringResource(2132017693),
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 48.dp),
                            textAlign = TextAlign.Center,
                            style = HeadlineStyles.bold,
                        )
                        // The secondary line sits 16dp below the headline. Its color comes from
                        // the secondary text pair, giving it less emphasis than the headline.
                        Text(
                            text = stringResource(2132017692),
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp),
                            color = themedColor(AppColors.textSecondary, AppColors.textSecondaryDark),
                            textAlign = TextAlign.Center,
                            style = BodyStyles.regular,
                        )
                    }
                }
                // A full-width primary button inset 16dp on each side. onClickDone is passed
                // through unchanged, so the caller decides what finishing does.
                AppButtons.Primary(
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    onClickDone,
                    content = DoneScreenParts.doneButtonContent,
                )
            }
        }

        // Packs two floats into one long: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long = (x.toRawBits()
            .toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        // Halves both components of a size packed by packFloats.
        @JvmStatic
        fun halfSize(size: Long): Long {
            // The high 32 bits are turned back into x's raw float bits before halving. For
            // example, packFloats(4f, 6f) passed through halfSize yields packFloats(2f, 3f).
            val x = Float.fromBits((size shr 32).toInt()) / 2.0f
            // The mask keeps only the low half before converting. packFloats applies the same mask
            // so that a negative y, such as -1f with raw bits 0xBF800000, cannot sign-extend into
            // the high half and corrupt x.
            val y = Float.fromBits((size and 0xffffffffL).toInt()) / 2.0f
            // Repacking the halved values keeps the result in the same layout, so it can be fed to
            // halfSize again.
            return packFloats(x, y)
        }

        /**
         * Returns a multiplier per quality level: MINIMUM gives 0.2, LOW gives 0.5, and the top
         * three levels give 1.0. Because this is a when expression over an enum, adding a
         * PdfQuality constant stops compilation until it is mapped here.
         */
        @JvmStatic
        fun qualityScale(quality: PdfQuality): Float = when (quality) {
            // For example, with MINIMUM a 1000-unit dimension scaled by this factor becomes 200.
            PdfQuality.MINIMUM -> 0.2f
            PdfQuality.LOW -> 0.5f
            PdfQuality.MEDIUM, PdfQuality.HIGH, PdfQuality.MAXIMUM -> 1.0f
        }

        /**
         * Maps each quality level to an integer in the range 30 to 95. LOW and MEDIUM share 30. As
         * with qualityScale, the mapping must stay exhaustive over PdfQuality.
         */
        @JvmStatic
        fun jpegQuality(quality: PdfQuality): Int = when (quality) {
            PdfQuality.MINIMUM -> 60
            PdfQuality.LOW, PdfQuality.MEDIUM -> 30
            PdfQuality.HIGH -> 75
            PdfQuality.MAXIMUM -> 95
        }

        /**
         * Turns a numeric status into its constant name. Codes not listed, such as 1, 9, 11, 12,
         * anything below -1 and anything above 22, fall to the else branch; for example, 9 yields
         * "unknown status code: 9".
         */
        @JvmStatic
        fun statusCodeString(statusCode: Int): String {
            when (statusCode) {
                -1 -> return "SUCCESS_CACHE"
                0 -> return "SUCCESS"
                2 -> return "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> return "SERVICE_DISABLED"
                4 -> return "SIGN_IN_REQUIRED"
                5 -> return "INVALID_ACCOUNT"
                6 -> return "RESOLUTION_REQUIRED"
                7 -> return "NETWORK_ERROR"
                8 -> return "INTERNAL_ERROR"
                10 -> return "DEVELOPER_ERROR"
                13 -> return "ERROR"
                14 -> return "INTERRUPTED"
                15 -> return "TIMEOUT"
                16 -> return "CANCELED"
                17 -> return "API_NOT_CONNECTED"
                18 -> return "DEAD_CLIENT"
                19 -> return "REMOTE_EXCEPTION"
                20 -> return "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> return "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> return "RECONNECTION_TIMED_OUT"
                else -> return "unknown status code: $statusCode"
            }
        }

        // Builds the subject public key info for a public key of any supported scheme.
        @JvmStatic
        @Throws(IOException::class)
        fun encodeKey(randomKey: AsymmetricKeyParameter?): SubjectPublicKeyInfo {
            // The tree digest is turned into an algorithm identifier and stored as the parameters
            // of the outer identifier. The key data then forms the raw key bytes.
            if (randomKey is SphincsPublicKeyParameters) {
                val oid: ASN1ObjectIdentifier = PqcObjectIdentifiers.sphincs256
                val treeAlgorithm: AlgorithmIdentifier = PqcOids.sphincs256LookupTreeAlgId(randomKey.treeDigest)
                val keyParams = Sphincs256KeyParams(treeAlgorithm)
                val algorithm = AlgorithmIdentifier(oid, keyParams)
                val keyData: ByteArray = ByteArrays.clone(randomKey.keyData)
                return SubjectPublicKeyInfo(algorithm, keyData)
            }
            // NewHope uses an identifier without parameters and passes the public data as raw key
            // bytes.
            if (randomKey is NhPublicKeyParameters) {
                val oid: ASN1ObjectIdentifier = PqcObjectIdentifiers.newHope
                val algorithm = AlgorithmIdentifier(oid)
                val publicData: ByteArray = ByteArrays.clone(randomKey.publicData)
                return SubjectPublicKeyInfo(algorithm, publicData)
            }
            // A single LMS key is written as an HSS key with one level. Because of this, LMS and
            // HSS keys share the hssLmsHashSig identifier.
            if (randomKey is LmsPublicKeyParameters) {
                val stream = ByteArrayOutputStream()
                // Big-endian level count of 1, followed by the key itself.
                stream.write(0)
                stream.write(0)
                stream.write(0)
                stream.write(1)
                // Any failure while serializing the key becomes an unchecked RuntimeException
                // rather than the IOException this method declares.
                try {
                    stream.write(randomKey.toByteArray())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val encoded = stream.toByteArray()
                val oid: ASN1ObjectIdentifier = PkcsObjectIdentifiers.hssLmsHashSig
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // Same framing as the LMS branch, except the level count comes from the key itself.
            if (randomKey is HssPublicKeyParameters) {
                val stream = ByteArrayOutputStream()
                val levels = randomKey.levels
                // Big-endian level count, followed by the top-level key.
                stream.write(levels ushr 24)
                stream.write(levels ushr 16)
                stream.write(levels ushr 8)
                stream.write(levels)
                // Only the top-level LMS key is written after the count.
                val lmsKey = randomKey.lmsPublicKey
                try {
                    // As in the LMS branch, a serialization failure is rethrown unchecked.
                    stream.write(lmsKey.toByteArray())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val encoded = stream.toByteArray()
                val oid: ASN1ObjectIdentifier = PkcsObjectIdentifiers.hssLmsHashSig
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // The key bytes are the seed followed immediately by the root, with no length prefix.
            if (randomKey is SphincsPlusPublicKeyParameters) {
                val publicKey = randomKey.publicKey
                val encoded: ByteArray = ByteArrays.concatenate(publicKey.seed, publicKey.root)
                // This cast throws ClassCastException if the parameters are not
                // SphincsPlusParameters.
                val params = randomKey.parameters as SphincsPlusParameters
                // The OID is looked up by parameter set. A set missing from the table yields null,
                // which the nullable cast lets through to AlgorithmIdentifier.
                val oid = PqcOids.sphincsPlusOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // Same layout as SPHINCS+ (seed then root), but the OID comes from the SLH-DSA table.
            if (randomKey is SlhDsaPublicKeyParameters) {
                val publicKey = randomKey.publicKey
                val encoded: ByteArray = ByteArrays.concatenate(publicKey.seed, publicKey.root)
                val params = randomKey.parameters as SlhDsaParameters
                val oid = PqcOids.slhDsaOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // The McEliece key is passed as raw key bytes, with no octet-string wrapper.
            if (randomKey is CmcePublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as CmceParameters
                val oid = PqcOids.mcElieceOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // Has two encodings. An oversized encoding gets the ISARA identifier with the bytes
            // wrapped whole; otherwise a structured form carries the tree height and digest.
            if (randomKey is XmssPublicKeyParameters) {
                val publicSeed: ByteArray = XmssUtil.cloneArray(randomKey.publicSeed)
                val root: ByteArray = XmssUtil.cloneArray(randomKey.root)
                val encoded: ByteArray = randomKey.encoded
                // An encoding longer than seed and root is wrapped whole in an octet string.
                if (encoded.size > publicSeed.size + root.size) {
                    val oid: ASN1ObjectIdentifier = IsaraObjectIdentifiers.xmss
                    val algorithm = AlgorithmIdentifier(oid)
                    val octets = DEROctetString(encoded, 0)
                    return SubjectPublicKeyInfo(algorithm, octets)
                }
                // The structured form puts the height and the tree digest identifier in the
                // algorithm parameters, and builds the key from the seed and the root.
                val oid: ASN1ObjectIdentifier = PqcObjectIdentifiers.xmss
                val height = randomKey.treeParameters.height
                val treeAlgorithm: AlgorithmIdentifier = PqcOids.xmssLookupTreeAlgId(randomKey.treeDigest)
                val keyParams = XmssKeyParams(height, treeAlgorithm)
                val algorithm = AlgorithmIdentifier(oid, keyParams)
                val publicKey = XmssPublicKey(publicSeed, root)
                return SubjectPublicKeyInfo(algorithm, publicKey)
            }
            // Mirrors the XMSS branch, but the encoding comes from toByteArray and the parameters
            // also carry the layer count.
            if (randomKey is XmssMtPublicKeyParameters) {
                val root: ByteArray = randomKey.root
                val publicSeed: ByteArray = randomKey.publicSeed
                // seedCopy and rootCopy are used only in the size test. The structure built below
                // receives its own cloneArray results.
                val seedCopy: ByteArray = XmssUtil.cloneArray(publicSeed)
                val rootCopy: ByteArray = XmssUtil.cloneArray(root)
                val encoded: ByteArray = randomKey.toByteArray()
                // An encoding longer than seed and root is wrapped whole in an octet string.
                if (encoded.size > seedCopy.size + rootCopy.size) {
                    val oid: ASN1ObjectIdentifier = IsaraObjectIdentifiers.xmssMt
                    val algorithm = AlgorithmIdentifier(oid)
                    val octets = DEROctetString(encoded, 0)
                    return SubjectPublicKeyInfo(algorithm, octets)
                }
                // XmssMtKeyParams holds height, layers and the digest algorithm, in that argument
                // order.
                val oid: ASN1ObjectIdentifier = PqcObjectIdentifiers.xmssMt
                val treeParameters = randomKey.treeParameters
                val height = treeParameters.height
                val layers = treeParameters.layers
                val treeAlgorithm: AlgorithmIdentifier = PqcOids.xmssLookupTreeAlgId(randomKey.treeDigest)
                val keyParams = XmssMtKeyParams(height, layers, treeAlgorithm)
                val algorithm = AlgorithmIdentifier(oid, keyParams)
                val publicKey = XmssMtPublicKey(XmssUtil.cloneArray(publicSeed), XmssUtil.cloneArray(root))
                return SubjectPublicKeyInfo(algorithm, publicKey)
            }
            // Frodo wraps the key bytes in an octet string, unlike the raw-byte schemes such as
            // McEliece and NTRU.
            if (randomKey is FrodoPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as FrodoParameters
                val oid = PqcOids.frodoOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            // Saber nests the octet string inside a sequence before using it as the key.
            if (randomKey is SaberPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as SaberParameters
                val oid = PqcOids.saberOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                val sequence = DERSequence(octets, 0)
                sequence.contentsLength = -1
                return SubjectPublicKeyInfo(algorithm, sequence)
            }
            // Picnic wraps the key bytes in an octet string.
            if (randomKey is PicnicPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as PicnicParameters
                val oid = PqcOids.picnicOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            // NTRU uses the key bytes directly as raw key bytes.
            if (randomKey is NtruPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as NtruParameters
                val oid = PqcOids.ntruOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // The parameters are read first because logN is needed for the prefix byte.
            if (randomKey is FalconPublicKeyParameters) {
                val params = randomKey.parameters as FalconParameters
                val keyBytes: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val oid = PqcOids.falconOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                // The first byte carries logN, the key follows.
                val encoded = ByteArray(keyBytes.size + 1)
                // For example, logN 9 with an 896-byte key gives 897 bytes, the first of which is
                // 0x09. toByte keeps only the low 8 bits of logN.
                encoded[0] = params.logN.toByte()
                System.arraycopy(keyBytes, 0, encoded, 1, keyBytes.size)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // Kyber uses the key's own encoding as the raw key bytes.
            if (randomKey is KyberPublicKeyParameters) {
                val params = randomKey.parameters as KyberParameters
                val oid = PqcOids.kyberOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val encoded: ByteArray = randomKey.encoded
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            if (randomKey is NtruLPrimePublicKeyParameters) {
                val params = randomKey.parameters as NtruLPrimeParameters
                // The buffer is sized by the parameter set. If seed plus roundEncA is longer than
                // publicKeyBytes, arraycopy throws IndexOutOfBoundsException. If it is shorter,
                // the remaining bytes stay zero.
                val encoded = ByteArray(params.publicKeyBytes)
                val seed: ByteArray = randomKey.seed
                System.arraycopy(seed, 0, encoded, 0, seed.size)
                val roundEncA: ByteArray = randomKey.roundEncA
                // roundEncA is placed directly after the seed.
                System.arraycopy(roundEncA, 0, encoded, seed.size, roundEncA.size)
                val oid = PqcOids.ntruLPrimeOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            // SNTRU Prime wraps the key bytes in an octet string.
            if (randomKey is SntruPrimePublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as SntruPrimeParameters
                val oid = PqcOids.sntruPrimeOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            if (randomKey is DilithiumPublicKeyParameters) {
                val params = randomKey.parameters as DilithiumParameters
                val oid = PqcOids.dilithiumOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                // The raw key bytes are rho followed by t1.
                val encoded: ByteArray = ByteArrays.concatenate(randomKey.rho, randomKey.t1)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            if (randomKey is MlDsaPublicKeyParameters) {
                val params = randomKey.parameters as MlDsaParameters
                val oid = PqcOids.mlDsaOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                // ML-DSA uses the same rho-then-t1 layout as Dilithium, with its own OID table.
                val encoded: ByteArray = ByteArrays.concatenate(randomKey.rho, randomKey.t1)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // BIKE passes the key bytes raw.
            if (randomKey is BikePublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as BikeParameters
                val oid = PqcOids.bikeOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            // HQC passes the key bytes raw.
            if (randomKey is HqcPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as HqcParameters
                val oid = PqcOids.hqcOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                return SubjectPublicKeyInfo(algorithm, encoded)
            }
            if (randomKey is RainbowPublicKeyParameters) {
                val params = randomKey.parameters as RainbowParameters
                // Version 1 encodes the whole key; other versions the seed followed by each map.
                val encoded: ByteArray = if (params.version != 1) {
                    ByteArrays.concatenate(ByteArrays.concatenate(ByteArrays.concatenate(ByteArrays.concatenate(ByteArrays.concatenate(randomKey.publicKeySeed,
                        RainbowUtil.getEncoded(randomKey.l1Q2, false)), RainbowUtil.getEncoded(randomKey.l1Q3, true)),
                        RainbowUtil.getEncoded(randomKey.l1Q5, false)), RainbowUtil.getEncoded(randomKey.l1Q6, true)), RainbowUtil.getEncoded(randomKey.l1Q9, true))
                } else {
                    RainbowUtil.getEncoded(randomKey.publicKey, true)
                }
                val oid = PqcOids.rainbowOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                // Both Rainbow layouts end up wrapped in an octet string.
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            // MAYO wraps the key bytes in an octet string.
            if (randomKey is MayoPublicKeyParameters) {
                val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
                val params = randomKey.parameters as MayoParameters
                val oid = PqcOids.mayoOids[params] as ASN1ObjectIdentifier?
                val algorithm = AlgorithmIdentifier(oid)
                val octets = DEROctetString(encoded, 0)
                return SubjectPublicKeyInfo(algorithm, octets)
            }
            // Every other type, including a null key, ends here with an IOException. @Throws makes
            // Java callers handle it.
            if (randomKey !is SnovaPublicKeyParameters) {
                throw IOException("key parameters not recognized")
            }
            val encoded: ByteArray = ByteArrays.clone(randomKey.publicKey)
            // The parameters are already typed as SnovaParameters, so no cast is needed.
            val params: SnovaParameters = randomKey.parameters
            val oid = PqcOids.snovaOids[params] as ASN1ObjectIdentifier?
            val algorithm = AlgorithmIdentifier(oid)
            val octets = DEROctetString(encoded, 0)
            return SubjectPublicKeyInfo(algorithm, octets)
        }

        // Flattens a possibly combined camera callback into capture callbacks, adapting the ones that are not.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toCaptureCallback(callback: CameraCaptureCallback?, captureCallbacks: ArrayList<Any?>) {
            // A combined callback contributes nothing itself. Its children are expanded
            // depth-first in list order, so nested order is preserved, and an empty combination
            // adds nothing.
            if (callback is ComboCameraCaptureCallback) {
                for (child in callback.callbacks as ArrayList<CameraCaptureCallback>) {
                    toCaptureCallback(child, captureCallbacks)
                }
                return
            }
            if (callback is CaptureCallbackContainer) {
                // A container adds the capture callback it holds directly, without an adapter.
                captureCallbacks.add(callback.captureCallback)
                return
            }
            // Any other callback, including null, is wrapped in an adapter and appended.
            captureCallbacks.add(CaptureCallbackAdapter(callback))
        }
    }
}
