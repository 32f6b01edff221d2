variable "project" {
  type = string
}

variable "region" {
  type    = string
  default = "us-central1"
}

variable "cluster_name" {
  description = "GKE cluster that runs $$appName$$"
  type        = string
}

variable "image" {
  type = string
}
