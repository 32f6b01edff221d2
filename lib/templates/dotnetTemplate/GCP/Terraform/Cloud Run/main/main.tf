provider "google" {
  project = var.project
  region  = var.region
}

resource "google_cloud_run_service" "app" {
  name     = replace(lower("$$appName$$"), ".", "-")
  location = var.region

  template {
    spec {
      containers {
        image = var.image
      }
    }
  }

  traffic {
    percent         = 100
    latest_revision = true
  }
}

resource "google_cloud_run_service_iam_member" "invoker" {
  service  = google_cloud_run_service.app.name
  location = google_cloud_run_service.app.location
  role     = "roles/run.invoker"
  member   = "allUsers"
}
