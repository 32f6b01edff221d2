variable "project" {
  type = string
}

variable "region" {
  type    = string
  default = "us-central"
}

variable "version_id" {
  type    = string
  default = "v1"
}

variable "image" {
  description = "Container image of $$appName$$"
  type        = string
}
