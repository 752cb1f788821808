// Missing class written from the backup screen: the folders and pages a backup will write.
package backupinfo

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import model.Book

data class BackupTargetInfo(val books: List<Book>, val pages: List<Page>)
