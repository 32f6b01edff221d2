variable "project" {
  type = string
}

variable "region" {
  type    = string
  default = "us-central1"
}

variable "runtime" {
  type    = string
  default = "dotnet6"
}

variable "entry_point" {
  description = "Function class of $$appName$$ (namespace and class name)"
  type        = string
}

variable "source_archive" {
  description = "Zip of the published $$appName$$"
  type        = string
  default     = "$$appName$$.zip"
}
