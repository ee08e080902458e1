// Stands in for the AWS S3 SDK's TransferState (cloud storage, not here).
package com.amazonaws.mobileconnectors.s3.transferutility

enum class TransferState { WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED }
