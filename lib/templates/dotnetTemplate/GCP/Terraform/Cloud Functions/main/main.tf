provider "google" {
  project = var.project
  region  = var.region
}

resource "google_storage_bucket" "source" {
  name     = "${var.project}-${replace(lower("$$appName$$"), ".", "-")}-source"
  location = var.region
}

resource "google_storage_bucket_object" "archive" {
  name   = "$$appName$$.zip"
  bucket = google_storage_bucket.source.name
  source = var.source_archive
}

resource "google_cloudfunctions_function" "app" {
  name                  = replace(lower("$$appName$$"), ".", "-")
  runtime               = var.runtime
  entry_point           = var.entry_point
  source_archive_bucket = google_storage_bucket.source.name
  source_archive_object = google_storage_bucket_object.archive.name
  trigger_http          = true
}
