// Missing contract written from the backup screen (kind 4): asks the user where to create the backup file (.vfz);
// the input is the suggested file name.
package contracts

import androidx.activity.result.contract.ActivityResultContracts

class BackupDocumentContract(private val kind: Int) : ActivityResultContracts.CreateDocument("application/octet-stream")
