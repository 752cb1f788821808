/*
 * Builds a PDF in memory as a numbered list of PdfObject entries and serializes it with a
 * cross-reference table and trailer. The constructor creates the info, catalog and page-tree
 * objects, then two composite fonts, one for horizontal and one for vertical text. addImagePage
 * then adds a page, its content stream and a JPEG image, and draws the words of the supplied lines
 * as invisible text over their boxes. newObject hands out every id, and write emits the objects in
 * creation order, recording each byte offset before writing the trailer and the startxref pointer.
 */
package app.export2;

import builders.SqlSupport;

import app.util.task.TaggedCallable;

import app.util3.AppUtils;

import layout.Orientation;
import layout.TextElement;

import output.FilterOutput;

import sources.ColorValueCallback;

import streams.StringStream;

import text.StringAppender;

import app.util2.RandomHolder;

import xref.XrefTable;

import com.valnotix.livedewarp.data.pdf.BoundingPoly;
import com.valnotix.livedewarp.data.pdf.ParagraphLine;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public final class PdfDocument {
    /**
     * The header line is followed by a comment line of four bytes above 127 (negative as Java
     * bytes), which marks the file as holding binary data.
     */
    public static final byte[] HEADER = {
            '%', 'P', 'D', 'F', '-', '1', '.', '5',
            '\n',
            '%', -30, -29, -49, -45,
            '\n'};

    /**
     * Holds every object created by newObject, in creation order; write emits them in this order,
     * so list index plus one equals each object's id.
     */
    public final ArrayList objects = new ArrayList<>();
    /**
     * Holds the last id handed out; it starts at 0, so the first object gets id 1.
     */
    public int objectCount;

    public final XrefTable xref;
    public final PdfDictionary trailer;

    /**
     * Root of the page tree; each page from addImagePage becomes one of its children, and its Kids
     * array is built from those children.
     */
    public final PdfObject pages;

    /**
     * Registered in every page's resources as F1, used for horizontal lines, and F2, used for
     * every other orientation.
     */
    public final PdfObject horizontalFont;
    public final PdfObject verticalFont;

    public PdfDocument() {
        // Creation order fixes the ids: info is 1, the catalog 2 and the page tree 3; the two
        // fonts then take 4 to 15, six objects each, so the first page object gets id 16.
        PdfObject info = newObject(null);
        info.put("(elveDex)", "Creator");

        PdfObject root = newObject(null);
        pages = newObject(root);
        pages.put(new PdfDictionary("Pages"), "Type");
        pages.put(new TaggedCallable(pages, 8), "Count");
        // Kids is a kind-1 PdfValue, so the array is built from pages.children only when the value
        // is called, which includes pages added after construction.
        pages.put(new PdfValue(1, pages), "Kids");

        root.put(new PdfDictionary("Catalog"), "Type");
        root.put(new PdfValue(0, pages), "Pages");

        xref = new XrefTable(3);

        trailer = new PdfDictionary();
        trailer.put("Info", new PdfValue(0, info));

        // The second ID half is a name-based UUID of a randomized byte string and the first a
        // random UUID; stripping the dashes leaves 32 hex digits inside each pair of angle
        // brackets.
        byte[] input = ("elveDex" + RandomHolder.random.nextInt(2147483647) + "elveDex").getBytes();
        UUID uuid =  UUID.randomUUID();
        UUID uuid2 = UUID.nameUUIDFromBytes(input);
        trailer.put("ID", ("[<" + uuid + "><" + uuid2 + ">]").replace("-", ""));
        trailer.put("Root", new PdfValue(0, root));
        trailer.put("Size", new TaggedCallable(xref, 8));

        // Boolean.FALSE gives the font named with H and Identity-H, TRUE the one named with V and
        // Identity-V.
        horizontalFont = createFont(Boolean.FALSE);
        verticalFont = createFont(Boolean.TRUE);
    }

    /**
     * Appends one page showing the image scaled to fit and centred, with each word of textBlocks
     * drawn as invisible text over its box. documentInfo supplies the page size, swapped to follow
     * the image's shape, and rotate becomes the page's Rotate entry. A null or empty textBlocks
     * gives a page with only the image.
     */
    public final void addImagePage(File file, ArrayList textBlocks, DocumentInfo documentInfo, int rotate) {
        boolean isLandscape;
        float max;
        float round;
        float round2;
        int offsetX;
        int offsetY;
        float maxY;
        Iterator it;
        PdfObject parent = this.pages;
        // The page is a child of the page tree, so it shows up in Kids; the content and image
        // objects are children of the page, so they stay out of Kids.
        PdfObject pageObj = newObject(parent);
        PdfObject contentObj = newObject(pageObj);
        PdfObject imageObj = newObject(pageObj);

        // Read only the image dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding allocates no pixels; the reported width and height feed both the
        // image dictionary and the page fit.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int w = options.outWidth;
        int h = options.outHeight;
        // The file bytes are declared as DCTDecode (JPEG) data with RGB colour at 8 bits per
        // component, so the file must hold JPEG data.
        imageObj.setStream(new ColorValueCallback(file, Collections.singletonList("DCTDecode")));
        imageObj.put(new PdfDictionary("XObject"), "Type");
        imageObj.put(new PdfDictionary("Image"), "Subtype");
        imageObj.put(w, "Width");
        imageObj.put(h, "Height");
        imageObj.put(new PdfDictionary("DeviceRGB"), "ColorSpace");
        imageObj.put(8, "BitsPerComponent");

        // An image taller than wide gets a page of documentInfo.width by height, otherwise the two
        // are swapped; e.g. with 595 by 842, a 3000x4000 image gives 595x842 and a 4000x3000 image
        // 842x595.
        isLandscape = h > w;
        int pageW = isLandscape ? documentInfo.width : documentInfo.height;
        int pageH = isLandscape ? documentInfo.height : documentInfo.width;
        // fitScale gives one factor for both sides; round and round2 are the scaled image width
        // and height.
        max = AppUtils.fitScale(w, h, pageW, pageH);

        round = max * w;
        round2 = max * h;
        Locale locale = Locale.US;
        // This truncated scaled height is used below to flip word boxes from downward to upward y.
        int scaledHeight = (int) round2;
        // Center the scaled image on the page
        offsetX = (int) ((pageW - round) / 2.0f);
        offsetY = (int) ((pageH - round2) / 2.0f);
        // The image is drawn inside q/Q with a cm matrix from the truncated size and the offsets,
        // and called by img plus its object id, the same name PdfValue kind 2 writes into the
        // XObject resources.
        StringBuilder contentPrefix = SqlSupport.newBuilder("q ", (int) round, scaledHeight, " 0 0 ", " ");
        StringAppender.appendValues(contentPrefix, offsetX, " ", offsetY, " cm /img");
        String imageOps = SqlSupport.appendTo(contentPrefix, " Do Q ", imageObj.id);
        StringBuilder contentsb = new StringBuilder(imageOps);
        // Text is appended after the image operators, so it is painted above the image.
        if (!(textBlocks == null || textBlocks.isEmpty())) {
            Iterator textblocks = textBlocks.iterator();
            while (textblocks.hasNext()) {
                ParagraphLine textBlock = (ParagraphLine) textblocks.next();
                Orientation orientation = textBlock.orientation;
                ArrayList symbols = textBlock.words;
                // Align all symbols of a horizontal line to a common top and bottom
                if (orientation == Orientation.HORIZONTAL) {
                    // This first pass keeps the symbol with the smallest minY; ties keep the
                    // earlier symbol, and a single symbol is taken as is.
                    it = symbols.iterator();
                    TextElement maxBy = !it.hasNext() ? null : (TextElement) it.next();
                    if (it.hasNext()) {
                        TextElement maxBy2 = maxBy;
                        int maxMinY = maxBy2.getBoundingPoly().getMinY();
                        do {
                            TextElement next = (TextElement) it.next();
                            int nextMinY = next.getBoundingPoly().getMinY();
                            if (maxMinY > nextMinY) {
                                maxMinY = nextMinY;
                                maxBy2 = next;
                            }
                        } while (it.hasNext());
                        maxBy = maxBy2;
                    }
                    TextElement min = maxBy;
                    BoundingPoly minPoly;
                    // With no symbols in the line, both line bounds fall back to 0.
                    int minBottomY = min != null && (minPoly = min.getBoundingPoly()) != null ? minPoly.getMinY() : 0;
                    // A second pass finds the largest maxY the same way; e.g. y ranges 10..30 and
                    // 12..34 give minBottomY 10 and maxTopY 34.
                    it = symbols.iterator();
                    TextElement maxBy3 = !it.hasNext() ? null : (TextElement) it.next();
                    if (it.hasNext()) {
                        TextElement important = maxBy3;
                        int maxTopY = important.getBoundingPoly().getMaxY();

                        do {
                            TextElement next = (TextElement) it.next();
                            int nextMaxY = next.getBoundingPoly().getMaxY();
                            if (maxTopY < nextMaxY) {
                                maxTopY = nextMaxY;
                                important = next;
                            }
                        } while(it.hasNext());

                        maxBy3 = important;
                    }
                    TextElement max2 = maxBy3;
                    BoundingPoly maxPoly;
                    int maxTopY = max2 != null && (maxPoly = max2.getBoundingPoly()) != null ? maxPoly.getMaxY() : 0;
                    Iterator s = symbols.iterator();
                    while (s.hasNext()) {
                        TextElement s2 = (TextElement) s.next();
                        // Each symbol keeps its own x range but gets the line-wide y values,
                        // passed as maxTopY then minBottomY, so every word of the line has the
                        // same vertical extent.
                        s2.getBoundingPoly().setBounds(s2.getBoundingPoly().getMinX(), maxTopY, s2.getBoundingPoly().getMaxX(), minBottomY);
                    }
                }
                // F1 and F2 are the keys of the font dictionary built below, which point at
                // horizontalFont and verticalFont.
                String fontname = orientation == Orientation.HORIZONTAL ? "/F1" : "/F2";
                StringBuilder symbolsb = new StringBuilder();
                Iterator symbolsIterator = symbols.iterator();
                while (symbolsIterator.hasNext()) {
                    TextElement symbol = (TextElement) symbolsIterator.next();
                    // Render mode 3: invisible text
                    symbolsb.append("BT 3 Tr ");
                    symbolsb.append(fontname);
                    // At font size 1 the Tm matrix below carries the whole glyph scale.
                    symbolsb.append(" 1 Tf ");
                    // Each UTF-16 unit becomes four uppercase hex digits, the two-byte code the
                    // Identity-encoded fonts take; e.g. "AB" gives 00410042, or 00420041 when
                    // right-to-left reverses the order.
                    StringBuilder hex = new StringBuilder();
                    char[] chars = symbol.getText().toCharArray();
                    if (symbol.isRightToLeft()) {
                        for (int index = chars.length - 1; index >= 0; index--) {
                            char c = chars[index];

                            hex.append(String.format("%04X", (int) c));
                        }
                    } else {
                        for (char c : chars) {
                            hex.append(String.format("%04X", (int) c));
                        }
                    }
                    BoundingPoly poly = symbol.getBoundingPoly();
                    // These are the box width and height, in the units of the bounding poly.
                    float maxX = poly.getMaxX() - poly.getMinX();
                    BoundingPoly poly2 = symbol.getBoundingPoly();
                    float maxY2 = poly2.getMaxY() - poly2.getMinY();
                    float minXSymbol = symbol.getBoundingPoly().getMinX();
                    float diff;
                    // PDF y axis points up, image y axis points down
                    if (orientation == Orientation.HORIZONTAL) {
                        // The descent share is -200/1000 of the box height, matching the font's
                        // Descent of -200; a 30-unit box gives -6.
                        diff = maxY2 * -200.0f / 1000.0f;
                        maxY = symbol.getBoundingPoly().getMaxY();
                        // This scales the glyph height to the 800/1000 ascent, so a 30-unit box
                        // becomes 24.
                        maxY2 *= 0.8d;
                        // The baseline is maxY lifted by the descent share, then flipped; e.g.
                        // maxY 130, height 30 and scaledHeight 800 give 800 - (-6 + 130) = 676.
                        diff = scaledHeight - (diff + maxY);
                    } else {
                        // Vertical text starts from the smaller y of its box, flipped the same
                        // way.
                        diff = scaledHeight - symbol.getBoundingPoly().getMinY();
                    }

                    if (orientation == Orientation.HORIZONTAL) {
                        Locale locale2 = Locale.US;
                        Object[] objArr = new Object[5];

                        // 700 is the horizontal font's default glyph width DW in 1000ths, so at
                        // size 1 a string of n units spans 0.7 n; a box width of 42 and three
                        // characters give 42 / 2.1 = 20.
                        float fontSize = Float.parseFloat("700");
                        float textWidth = fontSize * symbol.getText().length() / 1000.0f;
                        objArr[0] = maxX / textWidth;
                        objArr[1] = maxY2;
                        objArr[2] = minXSymbol + offsetX;
                        objArr[3] = diff + offsetY;
                        objArr[4] = hex.toString();
                        // Locale.US keeps a period as the decimal separator whatever the device
                        // locale, as PDF number syntax needs.
                        symbolsb.append(String.format(locale2, "%3.3f 0 0 %3.3f %3.3f %3.3f Tm <%s> Tj ", objArr));
                    } else {
                        Object[] objArr2 = new Object[5];

                        objArr2[0] = maxX;
                        // Each character gets an equal share of the box height, e.g. 60 over three
                        // characters gives 20, and x is the horizontal centre of the box.
                        objArr2[1] = maxY2 / symbol.getText().length();
                        objArr2[2] = (minXSymbol + (maxX / 2.0f)) + offsetX;
                        objArr2[3] = diff + offsetY;
                        objArr2[4] = hex.toString();
                        symbolsb.append(String.format(locale, "%3.3f 0 0 %3.3f %3.3f %3.3f Tm <%s> Tj ", objArr2));
                    }
                    // Each symbol has its own BT/ET pair, so the text matrix starts fresh for
                    // every word.
                    symbolsb.append("ET ");
                }
                contentsb.append(symbolsb.toString());
            }
        }
        // The content is stored without filters, so setStream adds no Filter; Length is then set
        // from the character count of the finished string.
        contentObj.setStream(new StringStream(contentsb.toString(), null));
        contentObj.put(contentsb.length(), "Length");

        PdfDictionary fontDict = new PdfDictionary();
        PdfObject pdfObject = this.horizontalFont;
        fontDict.put("F1", new PdfValue(0, pdfObject));
        pdfObject = this.verticalFont;
        fontDict.put("F2", new PdfValue(0, pdfObject));
        PdfDictionary resources = new PdfDictionary();
        resources.put("ProcSet", "[/PDF /Text /ImageB /ImageC /ImageI]");
        // Kind 2 renders an inline dictionary that maps img plus the image id to the image's
        // reference, the name the content stream uses.
        resources.put("XObject", new PdfValue(2, imageObj));
        resources.put("Font", fontDict);
        pageObj.put(new PdfDictionary("Page"), "Type");
        pageObj.put(new PdfValue(0, parent), "Parent");
        locale = Locale.US;
        // MediaBox uses the page size, not the scaled image size, so the centring offsets become
        // margins.
        pageObj.put("[0 0 " + pageW + " " + pageH + "]", "MediaBox");
        pageObj.put(resources, "Resources");
        pageObj.put(new PdfValue(0, contentObj), "Contents");
        // rotate goes into the page dictionary unchanged; the PDF format expects a multiple of 90.
        pageObj.put("" + rotate, "Rotate");

    }

    /**
     * Builds one Type0 composite font and five supporting objects, all without a parent, so they
     * are written but never listed in Kids. Only the Type0 object is returned; the others are
     * reached through references inside it. A null isVertical throws NullPointerException on
     * unboxing.
     */
    public final PdfObject createFont(Boolean isVertical) {
        String name = isVertical ? "V" : "H";
        PdfObject fontFile2 = newObject(null);
        // The embedded TrueType program's filter list means a reader undoes ASCII85 first and
        // Flate second.
        fontFile2.setStream(new StringStream("GarVKbtD#5*'O&02j0&1Qm#De*H3aL@*Tn4L_>DRKV7tR0HlgEnMM!(3\"KX1B.('CE8dN,D/.h\"5@G,Y.CcU9)](+PU.*h29t\\dM0W4DHIeTH*qmttIpE0HX@08.Cr1faLG<;:LJ4S,#<35p>qXKl!PPeI\\dX:b(qr@kT!I;<tprcauDl/@UdB[=E@`RIUnJBnu\\_:/0>!rq*\\9O9BdHB@R^9;e3?OqF\"N;Naf>k+l2jh:Wso'`qj=K=BTlc9(oYj)IiQ$,#hHLURdj:?@Ehc0?FToUkQp*f+2>Y3WU#A13[Pu/#FC:FWK4,!\"gfuX252K2i/Mcr:,[8S3?27lsY7\\n\\C]7WK\\@Q3g;e]/Y@aCbl:\\4p79N<X.P78hrF@BEM#.cY:]]4Me:OU98q$nCN(:/Rf]76:5:c:3lcfb\\%gJ]+C<e+u5@CE?)Zce4=DW6[6nQ3]'cd#0K6?,$8aMnQQh(udNj'Pd7sZ&7]mTo913Oso;opH2q[q\"+fM(QbB[5#rL@d5ZbUUbPUkE<d4Rg\"*((=hn<C^Yl]IbWP%XK\\?*=(D#1tP\"uZ]4Q`.W$<Y'_?9YF<X;KK/JsBL$(]GVB5G8gfW?mOoNiCLm<)KDgg\"+\"=7o<OiMrtM_aWD=sEbG", Arrays.asList("ASCII85Decode", "FlateDecode")));
        PdfObject fontDesc = newObject(null);
        fontDesc.put(new PdfDictionary("FontDescriptor"), "Type");
        // Metrics are in 1000-unit glyph space: ascent 800 and descent -200 are the 0.8 and -0.2
        // factors used in addImagePage, and the 700 box width matches DW.
        fontDesc.put(Double.valueOf(800.0d), "Ascent");
        fontDesc.put(Double.valueOf(800.0d), "CapHeight");
        fontDesc.put(Double.valueOf(-200.0d), "Descent");
        fontDesc.put(5, "Flags");
        fontDesc.put("[0 -200 700 800]", "FontBBox");
        fontDesc.put(new PdfValue(0, fontFile2), "FontFile2");
        fontDesc.put(new PdfDictionary("V6X_OCR_" + name), "FontName");
        fontDesc.put(Double.valueOf(400.0d), "FontWeight");
        fontDesc.put(Double.valueOf(0.0d), "ItalicAngle");
        fontDesc.put(Integer.valueOf(0), "StemV");
        fontDesc.put(Double.valueOf(800.0d), "XHeight");

        PdfObject pdfObject5 = newObject(null);
        // This stream is the CIDToGIDMap, mapping character ids to glyph indices of the embedded
        // program.
        pdfObject5.setStream(new StringStream("Gb\"0;0`_7S!5bE%:MgL^TE\"rlzzzzzzzzzzzzzzzzzzzzzzzzz!!!\"LNrcE>!!*", Arrays.asList("ASCII85Decode", "FlateDecode")));
        PdfDictionary pdfDictionary = new PdfDictionary();
        // An Identity ordering with supplement 0 fits the Identity-H or Identity-V encoding set on
        // the Type0 font.
        pdfDictionary.put("Ordering", "(Identity)");
        pdfDictionary.put("Registry", "(Adobe)");

        pdfDictionary.put("Supplement", Integer.valueOf(0));
        PdfObject pdfObject6 = newObject(null);
        pdfObject6.put(new PdfDictionary("Font"), "Type");
        pdfObject6.put(new PdfDictionary("CIDFontType2"), "Subtype");
        pdfObject6.put(pdfDictionary, "CIDSystemInfo");
        pdfObject6.put(new PdfValue(0, fontDesc), "FontDescriptor");
        pdfObject6.put(new PdfValue(0, pdfObject5), "CIDToGIDMap");
        pdfObject6.put(new PdfDictionary("V6X_OCR_" + name), "BaseFont");
        // Vertical fonts get DW2, whose 880 places the vertical origin and whose -1000 gives a
        // full em of downward advance; horizontal fonts get a default width of 700 instead.
        if (isVertical) {
            pdfObject6.put("[880 -1000]", "DW2");
        } else {
            pdfObject6.put("700", "DW");
        }
        PdfObject pdfObject7 = newObject(null);
        // The ToUnicode CMap stream, referenced from the Type0 font, maps its codes back to
        // Unicode for text extraction.
        pdfObject7.setStream(new StringStream("Gar?tgM._M*PgW\\4bYLI(Q2RSY3H'uW'`N=+p[,g!GlId\"L0Lgm=jF]ZG+S<3\"7Z?^[<\"pO(N_5^RFWB]DK4<lW8R_r-Iu6noXipmf)qMo'Pa]O#NEkO-e1:pK&MEhqm0OrP!T'^\\RHZiTetbk4dcJ4^Ge7]DqNrqTYM1=+>]`q<dG:qt2W@p?TcBT<;N!p$qbHG^'2`qNl]WpWr1\"^HF^Wlgj.Xs)e59lL!?lgWQMX&,PmQLVJ63Ek-YlZL-7f\\'O7+T\"b7$]][%2r8[[ljZ:,WK.h<;p%ItDiPWq%n\\b=gbLN*6cc=f+2s9f&p?H[JqpY@AD#=\"lJ$4A#qYBu'X61><+9jQX;2ersPF09>Ahf45\\;?\\W`$,u%MH-b;0(.^O2R/*5ls^dC35csMEJd\\biY%Tf`'ZZ*6Ti=d4C;RU)0c@WJS3mYGQsajBAaYP#+gBYi#-bDSq1P4)0c@WJS3mYGQsajBAaYP#+gBYi#-bDSq1P4)0c@WJS3mYGQsajBAaYP#+gBYi#-bDSq1P8)0n]CO_<_mGt+BfBB0qU7\\5`Tj;E54Srm[H)0n]CO_<_mGt+BfBB0qU7\\5`Tj;E54Srm[H)0n]CO_<_mGt+BfBB0qU7\\5`Tj;E54Srm[FR<U'MM.bh9GUB#=BB#>(-D$',igG$<Sr%+>R<U'MM.bh9GUB#=BB#>(-D$',igG$<Sr%+>R<U'MM.bh9GUB#=BB#>(-D$',igG$<Sr%+BR<`D9R:kZMH\"NY9BBGV-AtGE'k*^L,Ssa6RR<`D9R:kZMH\"NY9BBGV-AtGE'k*^L,Ssa6RR<`D9R:kZMH\"NY9BBGV-AtGE'k*^L,Ssec]F5sh$gj!^!2kCu7NT\\<&j14^8G]#W&Sf?\"8kJhT'\\aeI\"DEKkL)paN,`cL1Nn_AA,4?&iNc].,-F5sh$gj!^!2kCu7NT\\<&j14^8G]#W&Sf?\"BeW51[s*<,ohkRrZ/uT0CK\"@U-W!hmB\\tC[S$gN>TTJ!/Nl@QU?/uT0CK\"@U-W!hmB\\tC[S$gN>TTJ!/Nl@QU?/uT0CK\"@U-W!hmB\\tC[S$gN>TTJ!/NlJgBs4=eb#Zgt1[/'lAEnuOr(ccWTbX?8#Zb-UZ?4=eb#Zgt1[/'lAEnuOr(ccWTbX?8#Zb-UZ?4=eb#Zgt1[/'lAEnuOr(ccWTbX?8#Zb-UZoH1!e=Sib8hkK\\/3\\b\"U%mQ>]b43sJ\\c?&0ZoA\"WZ4EmAYc^j7EF6C+*gj/<MGFgnBS`e:>kIL3>H1!e=Sib8hkK\\/3\\b\"U%mQ>]b43sJ\\c?&0Zo5$N.cc3<]CciZ_`j>2O4<)VdZghio)pcO1nSC<,cc3<]CciZ_`j>2O4<)VdZghio)pcO1nSC<,cc3<]CciZ_`j>2O4<)VdZghio)pcO1na&A\"cd&lglo[AUcEm-/4?Lm7Zh*NG43u3YoB\\S$cd&lglo[AUcEm-/4?Lm7Zh*NG43u3YoB\\S$cd&lglo[AUcEm-/4?Lm7Zh*NG43u3Yo,KjtcbX\\l*'=JP_/o)c49s3KF7:/3#LC5-n/OOqcbX\\l*'=JP_/o)c49s3KF7:/3#LC5-n/OOqcbX\\l*'=JP_/o)c49s3KF7:/3#LC5-r;>b3q56a_6p4CCe._LC4],#)'D4aV;,>[TogCr?:Xg'N6p4CCe._LC4],#)'D4aV;,>[TogCr?:Xg'N6p4CCe._LC4],#)'D4aV;,>[TogCr?:Xmjq]6Gs\"Ms'*1GV5SGkMj$s/tS!aijj:dSr;dk\\Tf`uMs'*1GV5SGkMj$s/tS!aijj:dSr;dk\\Tf`uMs'*1GV5SGkMj$s/tS!aijj:dSr;dkH13q@*]st)#LA%c_=QT1n2tq:4:e\"gc\\(DsoAFo`4Eqo0&\"X$PKBL)Bi-FfSGTJsXSd3SokJ?cJH13q@*]st)#LA%c_=QT1n2tq:4:e\"gc\\(DsoAFon4r*.(niV2h4AVOrc]dP6oAk2f4F*M\\:S&r[PNU'ZjE^;YH(I,oSgVjJkK3>VH1F(CSiff?-dS\">an+S=niV2h4AVOrc]dP6oAk2f4F*M\\:S&r[oB2as+!]>YPMe[f[l;&b5$mZL?H0r;1YX##g:R7**u!akY7Ej@rHS8[D@tis", Arrays.asList("ASCII85Decode", "FlateDecode")));
        PdfObject pdfObject8 = newObject(null);
        pdfObject8.put(new PdfDictionary("Font"), "Type");
        pdfObject8.put(new PdfDictionary("Type0"), "Subtype");
        // Identity-H or Identity-V makes each two-byte code in the content stream the character id
        // itself.
        pdfObject8.put(new PdfDictionary("Identity-" + name), "Encoding");
        pdfObject8.put(new TaggedCallable(Collections.singletonList(pdfObject6), 9), "DescendantFonts");
        pdfObject8.put(new PdfValue(0, pdfObject7), "ToUnicode");
        pdfObject8.put(new PdfDictionary("V6X_OCR_" + name), "BaseFont");
        return pdfObject8;
    }

    /**
     * Assigns the next id, registers the object for writing and, with a non-null parent, adds it
     * to that parent's children. write takes its xref order from this list, so every object has to
     * come from here.
     */
    public final PdfObject newObject(PdfObject parent) {
        int objectCount2 = this.objectCount + 1;
        this.objectCount = objectCount2;
        PdfObject pdfObject = new PdfObject(objectCount2, parent);
        this.objects.add(pdfObject);
        return pdfObject;
    }

    /**
     * Writes the header, every object in creation order, the cross-reference table, the trailer
     * and the startxref pointer; the FilterOutput wrapper is closed when the block ends.
     */
    public final void write(OutputStream outputStream) throws IOException {
        ArrayList objects = this.objects;
        XrefTable xrefTable = this.xref;
        try (FilterOutput closeableOutputStream = new FilterOutput(outputStream)) {
            // Offsets are recorded afresh on each call, so a second write does not mix in entries
            // from an earlier pass.
            xrefTable.entries.clear();
            long start;
            synchronized (closeableOutputStream) {
                start = closeableOutputStream.position;
            }
            // The first entry, taken before the header and without an object, stands for object 0;
            // each object's entry follows in list order, in line with its id.
            xrefTable.add(start, null);
            closeableOutputStream.write(HEADER);
            int i = 0;
            while (i < objects.size()) {
                PdfObject pdfObject = (PdfObject) objects.get(i);
                long offset;
                synchronized (closeableOutputStream) {
                    offset = closeableOutputStream.position;
                }
                // The offset is read before the object is written, so it points at the start of
                // its obj line.
                xrefTable.add(offset, pdfObject);
                pdfObject.writeTo(closeableOutputStream);
                i++;
            }
            long xrefOffset;
            synchronized (closeableOutputStream) {
                // This offset is read before the table is written and is the number printed after
                // startxref.
                xrefOffset = closeableOutputStream.position;
            }
            xrefTable.writeTo(closeableOutputStream);
            closeableOutputStream.write("trailer\n".getBytes());
            closeableOutputStream.write(PdfDictionary.toPdfString(this.trailer).getBytes());
            closeableOutputStream.write("\n".getBytes());
            closeableOutputStream.write("startxref\n".getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            Locale locale = Locale.US;
            stringBuilder.append(xrefOffset);
            stringBuilder.append("\n");
            closeableOutputStream.write(stringBuilder.toString().getBytes());
            closeableOutputStream.write("%%EOF\n".getBytes());
        }
    }
}
