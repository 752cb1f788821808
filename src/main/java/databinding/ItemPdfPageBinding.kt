package databinding

/** A page of the PDF preview pager (fragment_pdf_page_detail, laid out under item_pdf_page). */
typealias ItemPdfPageBinding = app.databinding.PdfPageDetailBinding
