package databinding

/** The colour-tag filtered page list screen (activity_filtered_page_list): toolbar and container. */
typealias ActivityFilteredPageListBinding = app.databinding.ToolbarBinding2
