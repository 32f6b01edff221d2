provider "google" {
  project = var.project
  region  = var.region
}

data "google_client_config" "default" {}

data "google_container_cluster" "cluster" {
  name     = var.cluster_name
  location = var.region
}

provider "kubernetes" {
  host                   = "https://${data.google_container_cluster.cluster.endpoint}"
  token                  = data.google_client_config.default.access_token
  cluster_ca_certificate = base64decode(data.google_container_cluster.cluster.master_auth[0].cluster_ca_certificate)
}

resource "kubernetes_deployment" "app" {
  metadata {
    name   = replace(lower("$$appName$$"), ".", "-")
    labels = { app = replace(lower("$$appName$$"), ".", "-") }
  }
  spec {
    replicas = 1
    selector {
      match_labels = { app = replace(lower("$$appName$$"), ".", "-") }
    }
    template {
      metadata {
        labels = { app = replace(lower("$$appName$$"), ".", "-") }
      }
      spec {
        container {
          name  = replace(lower("$$appName$$"), ".", "-")
          image = var.image
          port {
            container_port = 80
          }
        }
      }
    }
  }
}

resource "kubernetes_service" "app" {
  metadata {
    name = replace(lower("$$appName$$"), ".", "-")
  }
  spec {
    selector = { app = replace(lower("$$appName$$"), ".", "-") }
    type     = "LoadBalancer"
    port {
      port        = 80
      target_port = 80
    }
  }
}
